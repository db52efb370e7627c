// Stand-in for the JsBridge library (lzyzsd, com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/** Carries the answer of a handler back to the side that called it. */
public interface CallBackFunction {
    void onCallBack(String data);
}
