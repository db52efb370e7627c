/*
 * Captures mono 16-bit PCM at 16 kHz from the default audio source on a single-thread executor and
 * hands each read buffer to a listener. startRecording sets the shared volatile flag and queues
 * runRecording. That loop builds the AudioRecord lazily through initRecord, then reads until
 * stopRecording clears the flag and stops the record. release stops capture, then queues
 * releaseRecord behind the loop on the same executor, so the native record is freed only after the
 * loop has returned.
 */
package app.audio.core.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.draveria.android.app.AppApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecorder {
    /**
     * Volatile because callers write it on their own thread while the executor's loop polls it.
     */
    private volatile boolean recording = false;
    private short[] buffer;
    private AudioRecord record;

    private boolean saveToFile = false;
    private BufferedOutputStream outputStream;
    /**
     * One thread, so tasks run in order: a queued releaseRecord cannot start until a running
     * capture loop has exited.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Nulls the field as well, so the next runRecording builds a fresh record through initRecord.
     */
    private void releaseRecord() {
        if (record != null) {
            record.release();
        }
        record = null;
    }

    private void writePcm(short[] data, int length) {
        if (this.saveToFile || this.outputStream != null) {
            try {
                this.outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (this.outputStream != null) {
                    try {
                        this.outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Builds the path external-cache-dir + "/record/" + fileName, then creates any missing parent
     * directories and an empty file. Failures are only printed and do not stop capture.
     */
    private void createRecordFile(String fileName) {
        String recordDir = "/record/";
        String cachePath = AppApplication.Companion.getInstance().getExternalCacheDir().getAbsolutePath();
        StringBuffer pathBuilder = new StringBuffer();
        pathBuilder.append(cachePath);
        pathBuilder.append(recordDir);
        pathBuilder.append(fileName);
        cachePath = pathBuilder.toString();
        File file = new File(cachePath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return AudioRecorder.InstanceHolder.getInstance();
    }

    private void runRecording(AudioDataListener listener) {
        // The flag is false here when stopRecording ran after this task was queued but before it
        // started, so the queued start is dropped.
        if (!this.recording) {
            return;
        }
        // The name is the current epoch milliseconds plus ".pcm", e.g. "12345.pcm".
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(System.currentTimeMillis());
        nameBuilder.append(".pcm");
        String fileName = nameBuilder.toString();
        this.createRecordFile(fileName);
        // The record is null on the first run and after releaseRecord, so it is rebuilt here.
        if (this.record == null) {
            this.initRecord();
        }

        AudioRecord audioRecord = this.record;
        if (audioRecord != null) {
            audioRecord.startRecording();
        }

        if (this.saveToFile) {
            try {
                this.outputStream = new BufferedOutputStream(new FileOutputStream(fileName));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        while(this.recording) {
            int length = 0;
            // Read into a local once, so the null check and the read use the same reference.
            AudioRecord currentRecord = this.record;
            if (currentRecord != null) {
                short[] data = this.buffer;
                // read returns the number of shorts filled or a negative error code. That value
                // reaches the listener unchanged, so listeners must handle 0 or negative lengths.
                length = currentRecord.read(data, 0, data.length);
            }

            if (listener != null) {
                // The same buffer array is refilled on every pass, so a listener must copy the
                // data before returning if it keeps it.
                listener.onAudioData(this.buffer, length);
            }

            if (this.saveToFile) {
                this.writePcm(this.buffer, length);
            }
        }

    }

    /**
     * Returns at once, and capture starts on the executor. Calls are ignored while a capture loop
     * is running or queued; a stop before the queued run starts cancels it.
     */
    public void startRecording(AudioDataListener listener) {
        if (this.recording) {
            return;
        }
        this.recording = true;

        executor.execute(() -> {
            runRecording(listener);
        });
    }

    public void initRecord() {
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int minSize = 2048;
        // getMinBufferSize is in bytes. If it returned 1280, bufferSize is max(1280, 2048) = 2048.
        // On ERROR or ERROR_BAD_VALUE it stays at 2048.
        int minBufferSize = AudioRecord.getMinBufferSize(16000, channelConfig, encoding);
        int bufferSize = minSize;
        if (minBufferSize != AudioRecord.ERROR) {
            if (minBufferSize != AudioRecord.ERROR_BAD_VALUE) {
                bufferSize = Math.max(minBufferSize, minSize);
            }
        }

        this.record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 16000, channelConfig, encoding, bufferSize);
        // Each 16-bit sample takes two bytes, so 2048 bytes give a 1024-short buffer.
        this.buffer = new short[bufferSize / 2];
    }

    /**
     * Stops first so the capture loop is told to exit. Then it frees the native record, on the
     * executor once that loop has left its read, and closes the stream.
     */
    public void release() {
        this.stopRecording();
        executor.execute(this::releaseRecord);
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void stopRecording() {
        if (!this.recording) {
            return;
        }

        // The flag is cleared first, so the loop exits after its current read and next check, even
        // if stop throws.
        this.recording = false;
        AudioRecord audioRecord = this.record;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The instance is built on first access through the class-initialization rules, so getInstance
     * needs no locking.
     */
    public static class InstanceHolder {
        private static final AudioRecorder instance = new AudioRecorder();

        public static AudioRecorder getInstance() {
            return InstanceHolder.instance;
        }
    }
}
