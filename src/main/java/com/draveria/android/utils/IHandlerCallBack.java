package com.draveria.android.utils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * What a web screen offers its page through {@link app.audio.JsBridgeHandler}: the page's events and
 * the control of the background music (rate is the playback speed, 1 = normal).
 */
public interface IHandlerCallBack {

    void handler(String type, String data, CallBackFunction function);

    void handler(String type, String data);

    void initMusic(float rate);

    void playMusic(float rate);

    void musicPause();

    void musicResume(float rate);

    void musicReplay(float rate);
}
