package com.draveria.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hjq.http.EasyHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import server.BackendServer;

/**
 * The host's part under Robolectric, as a phone does it: the backend replacement on the app's
 * server port, the launcher intent, the main thread's clock, and the activities the app starts or
 * finishes (one task, the top one resumed).
 */
public final class Host {

    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private Host() {
    }

    /** Starts the backend replacement on 127.0.0.1:18080, the app's server setting, once. */
    public static void startBackend() throws IOException {
        try {
            BackendServer.start(18080);
        } catch (BindException alreadyStarted) {
            // Started by an earlier test in this JVM.
        }
    }

    /** Starts the app from its launcher intent (MAIN/LAUNCHER of the package), as a phone's launcher does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        stack.clear();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names above the current one. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            return stack.peek().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the given time pass on the main thread, with the server's answers delivered, the
     * activities the app started started and the finished ones closed. Returns the top activity.
     */
    public static Activity run(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long passed = 0; passed <= millis; passed += 50) {
            long deadline = System.currentTimeMillis() + 10_000;
            while (EasyHttp.getRunningCount() > 0 && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed == 0 ? 0 : 50));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                start(next);
            }
            ActivityController<? extends Activity> top = stack.peek();
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> controller = it.next();
                if (controller.get().isFinishing()) {
                    (controller == top ? controller.pause().stop() : controller).destroy();
                    it.remove();
                }
            }
            if (!stack.isEmpty() && stack.peek() != top) {
                stack.peek().restart().resume().postResume();
            }
        }
        return top();
    }

    /** The activity on top, or null once the app has left. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }
}
