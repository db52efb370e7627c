// Stand-in for EasyHttp's com.hjq.http.listener.OnHttpListener (library not served by any registry here).
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
