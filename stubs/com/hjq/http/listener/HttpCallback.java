// Stand-in for EasyHttp's com.hjq.http.listener.HttpCallback (library not served by any registry here):
// forwards each callback to the given listener (e.g. the screen), when there is one.
package com.hjq.http.listener;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<Object> mListener;

    @SuppressWarnings("unchecked")
    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
        }
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
        }
    }
}
