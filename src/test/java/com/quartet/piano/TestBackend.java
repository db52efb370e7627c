package com.quartet.piano;

import android.app.Application;

import com.draveria.android.app.AppApplication;
import com.hjq.http.EasyHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Properties;

import app.audio.AppPreferences;
import server.BackendServer;

/** Test support: the backend replacement on the app's server address, and waiting for requests. */
public final class TestBackend {

    private static final Object OWNER = new Object();
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Starts the server and gives the privacy consent, which starts the app's SDKs. Each test
     * sandbox (class loader) gets its own server on the app's port; the one before is stopped.
     */
    public static synchronized BackendServer start() {
        Properties properties = System.getProperties();
        if (server == null || properties.get("test.backend.owner") != OWNER) {
            Object stopPrevious = properties.get("test.backend.stop");
            if (stopPrevious instanceof Runnable) {
                ((Runnable) stopPrevious).run();
            }
            try {
                server = BackendServer.start(18080);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            properties.put("test.backend.stop", (Runnable) server::stop);
            properties.put("test.backend.owner", OWNER);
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
