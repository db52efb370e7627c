// Stand-in for the JsBridge library (lzyzsd, com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that passes messages between the page and the app. Each message is one JSON object:
 * a call {"handlerName", "data", "callbackId"?} or an answer {"responseId", "data"}; data is a
 * string or absent. The page posts its messages to the native object {@link #NATIVE_NAME}; the app
 * hands its own to WebViewJavascriptBridge._handleMessageFromNative through evaluateJavascript.
 */
public class BridgeWebView extends WebView {
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /** The page side, run after each page load; it announces itself with the WebViewJavascriptBridgeReady event. */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function text(d){return d==null||typeof d==='string'?d:JSON.stringify(d);}"
            + "function post(m){window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){if(typeof data==='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:text(data)};"
            + "if(cb){m.callbackId='js_'+(++uid);callbacks[m.callbackId]=cb;}post(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.data);return;}"
            + "var fn=handlers[m.handlerName];if(!fn)return;"
            + "fn(m.data,function(r){if(m.callbackId)post({responseId:m.callbackId,data:text(r)});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=bridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /** The app's messages sent before the page has its bridge; null once it has. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeChannel(this), NATIVE_NAME);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer, if any, reaches callback on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> callHandler(handlerName, data, callback));
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "java_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message.toString());
    }

    void holdMessages() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> held = startupMessages;
        startupMessages = null;
        if (held != null) {
            for (String message : held) {
                dispatch(message);
            }
        }
    }

    private void dispatch(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(message));
        } else if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");", null);
        }
    }

    /** Handles one message the page posted; runs on the main thread. */
    void handleMessageFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String data = message.isNull("data") ? null : message.getString("data");
            if (!message.isNull("responseId")) {
                CallBackFunction callback = callbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.onCallBack(data);
                }
                return;
            }
            String handlerName = message.optString("handlerName");
            BridgeHandler handler = handlers.get(handlerName);
            if (handler == null) {
                Log.w("BridgeWebView", "no handler for " + handlerName);
                return;
            }
            String callbackId = message.isNull("callbackId") ? null : message.getString("callbackId");
            handler.handler(data, answer -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("data", answer);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                dispatch(response.toString());
            });
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad message from page: " + json, e);
        }
    }

    /** The object the page posts to; WebView calls it on its own thread, so work moves to the main thread. */
    public static final class NativeChannel {
        private final BridgeWebView webView;

        NativeChannel(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void postMessage(String json) {
            webView.mainHandler.post(() -> webView.handleMessageFromPage(json));
        }
    }
}
