// Stand-in for the JsBridge library (lzyzsd, com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/** A named native handler that the page calls through window.WebViewJavascriptBridge.callHandler. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
