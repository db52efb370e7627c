package com.draveria.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.quartet.piano.R;
import com.quartet.piano.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import app.audio.AppPreferences;
import app.manager.LoginManager;

import server.BackendServer;

/**
 * The host's part under Robolectric, as a phone does it: the backend replacement on the app's
 * server port, the launcher intent, the main thread's clock, and the activities the app starts or
 * finishes (one task, the top one resumed).
 */
public final class Host {

    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private static BackendServer server;

    private Host() {
    }

    /**
     * The backend replacement on 127.0.0.1:18080, the app's server setting (held
     * by TestBackend, which also gives the privacy consent; that consent is taken back here, so
     * that the app starts as on a new phone).
     */
    public static BackendServer startBackend() {
        server = TestBackend.start();
        shadowOf(Looper.getMainLooper()).idle();
        AppPreferences.Companion.getInstance().delete("first_open");
        // The phone plays whatever media the pages give it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return server;
    }

    public static BackendServer server() {
        return server;
    }

    /** A first start: the launcher, the privacy consent given, and the main screen settled. */
    public static Activity toMain() {
        startBackend();
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        return run(500);
    }

    /**
     * Logs in with a new account on the app's login screen (the one on top, or a new one), which
     * then returns to the screen below.
     */
    public static Activity login() {
        Class<?> type = LoginManager.INSTANCE.getLoginActivity();
        Activity screen = type.isInstance(top()) ? top() : start(new Intent(RuntimeEnvironment.getApplication(), type));
        ((EditText) screen.findViewById(R.id.et_account)).setText("139" + System.nanoTime());
        ((EditText) screen.findViewById(R.id.et_password)).setText("pw");
        screen.findViewById(R.id.bt_login).performClick();
        return run(0);
    }

    /** Taps a tab of the main screen and returns its page. */
    public static <F extends Fragment> F tab(Activity main, int tabId, Class<F> page) {
        main.findViewById(tabId).performClick();
        run(500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The texts that a list shows in the view with the given id, item by item. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A finger dragged across the view from its middle by (dx, dy) pixels, then lifted. */
    public static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        run(1000);
    }

    /** The shown view of a list's item, scrolled into sight. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        settle();
        for (long passed = 50; passed <= millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
        return top();
    }

    private static void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean busy = true; busy; ) {
            long deadline = System.currentTimeMillis() + 10_000;
            while (EasyHttp.getRunningCount() > 0 && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; busy = true) {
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
                busy = true;
            }
            busy |= EasyHttp.getRunningCount() > 0;
        }
    }

    /** The activity on top, or null once the app has left. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }
}
