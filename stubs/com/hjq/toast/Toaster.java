// Stand-in for Toaster's com.hjq.toast.Toaster (library not served by any registry here): a short
// android.widget.Toast on the main thread, made with the Application given to init().
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;

    private Toaster() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Application application = sApplication;
        if (application == null) {
            throw new IllegalStateException("Toaster.init(application) was not called");
        }
        Runnable toast = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
