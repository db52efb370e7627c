// Stand-in for EasyHttp's com.hjq.http.EasyHttp (library not served by any registry here), on OkHttp and Gson.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    /** A POST whose callbacks run only while the owner is not destroyed. */
    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    /** Requests sent whose callbacks are not yet posted to the main thread. */
    public static int getRunningCount() {
        return PostRequest.runningCount();
    }
}
