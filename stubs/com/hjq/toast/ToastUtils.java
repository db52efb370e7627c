// Stand-in for Toaster's older name com.hjq.toast.ToastUtils (library not served by any registry here).
package com.hjq.toast;

public final class ToastUtils {

    private ToastUtils() {}

    public static void show(CharSequence text) {
        Toaster.show(text);
    }
}
