package app.audio.core.record;

/**
 * Called on the recorder's executor thread. data is reused between calls.
 */
public interface AudioDataListener {
    /**
     *
     * @param data 音频数据
     * @param len 读取到的数据长度
     */
    void onAudioData(short[] data, int len);
}
