/*
 * Extends the JS bridge WebView with a list of interceptors that receive calls for handlers
 * registered by name. It also supplies a default no-op response callback and can stop parent views
 * from intercepting touches. registerHandler(name) routes each page call for that name to every
 * interceptor in insertion order, and all of them share the same callback.
 * generateBridgeWebViewClient also installs a BridgeChromeClient, which setSelectPictureAction
 * then configures; until that client exists the action is dropped.
 */
package com.github.lzyzsd.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.web.bridge.client.BridgeChromeClient;
import app.web.bridge.client.BridgeViewClient;
import app.web.bridge.client.ResponseCallback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class BridgeExWebView extends BridgeWebView {
    private boolean touchBlockEnabled = false;
    @Nullable
    private BridgeChromeClient chromeClient;
    private ResponseCallback fallbackCallback;
    @Nullable
    public Activity activity;
    @Nullable
    public ViewGroup containerView;
    private final List<Interceptor> interceptors = new ArrayList<>();

    public interface Interceptor {
        void intercept(
                @NonNull BridgeExWebView webView,
                @NonNull String handlerName,
                @Nullable String rawData,
                @NonNull ResponseCallback callback);
    }

    public BridgeExWebView(Context context) {
        super(context);
    }

    public BridgeExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeExWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    private ResponseCallback getDefaultCallback() {
        // Lazily creates one shared callback that ignores responses, reused by every two-argument
        // callHandler.
        if (fallbackCallback == null) fallbackCallback = responseData -> {};
        return fallbackCallback;
    }

    private void dispatchToInterceptors(String handler, String data, ResponseCallback callback) {
        // Every interceptor gets the same callback instance; with an empty list the page call
        // receives no response.
        for (Interceptor i : interceptors) i.intercept(this, handler, data, callback);
    }

    public void addInterceptor(@NonNull Interceptor interceptor) {
        // Duplicates by equals are skipped, so an interceptor is called at most once per dispatch.
        if (!interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    @Override
    public BridgeViewClient generateBridgeWebViewClient() {
        // Keeps a reference to the chrome client so setSelectPictureAction can reach it later.
        chromeClient = new BridgeChromeClient(this);
        setWebChromeClient(chromeClient);
        return super.generateBridgeWebViewClient();
    }

    public void callHandlerWithCallback(@NonNull String handler, @Nullable String data, @NonNull ResponseCallback callback) {
        callHandler(handler, data, callback);
    }

    public void callHandler(@NonNull String handler, @Nullable String data) {
        callHandler(handler, data, getDefaultCallback());
    }

    public void enableTouchBlock() {
        touchBlockEnabled = true;
    }

    public void removeInterceptor(@Nullable Interceptor interceptor) {
        if (interceptor != null) interceptors.remove(interceptor);
    }

    public void registerHandler(@NonNull String handlerName) {
        // The lambda captures handlerName so interceptors learn which handler the page called.
        registerHandler(handlerName, (data, callback) -> dispatchToInterceptors(handlerName, data, callback));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keep parent views from intercepting touches while a gesture is in progress
        if (touchBlockEnabled) {
            ViewParent parent = getParent();
            // With blocking on, DOWN stops ancestors from taking the gesture, and UP or CANCEL
            // releases them; MOVE falls to default and changes nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setSelectPictureAction(BridgeChromeClient.SelectPictureAction listener) {
        // Calls made before generateBridgeWebViewClient has run are silently ignored.
        if (chromeClient != null) chromeClient.setSelectPictureAction(listener);
    }
}
