package com.quartet.piano;

import android.app.Application;

import com.draveria.android.app.AppApplication;
import com.hjq.http.EasyHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.audio.AppPreferences;
import server.BackendServer;

/** Test support: the backend replacement on the app's server address, and waiting for requests. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts the server once per test JVM and gives the privacy consent, which starts the app's SDKs. */
    public static synchronized BackendServer start() {
        if (server == null) {
            // Another test sandbox of this JVM may already serve the port.
            try {
                server = BackendServer.start(18080);
            } catch (java.io.IOException alreadyServed) {
                server = null;
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.Companion.getInstance().saveBoolean("first_open", true);
        AppApplication.Companion.init(app);
        return server;
    }

    /** Waits until every request sent has answered, then runs what the answers posted. */
    public static void settle() {
        for (int round = 0; round < 5; round++) {
            long end = System.currentTimeMillis() + 10_000;
            while (EasyHttp.getRunningCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            ShadowLooper.idleMainLooper();
            if (EasyHttp.getRunningCount() == 0) {
                return;
            }
        }
    }
}
