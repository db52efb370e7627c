/*
 * Opens the profile editor, the feedback form and the push switch through the companion start
 * methods, then checks the inputs they refuse and the requests they send. Each test logs in a
 * fresh account through ListScreensTest.login. open runs the given caller, takes the intent it
 * started from the application's shadow and builds that screen with ListScreensTest.start.
 * Requests are compared as recorded strings (the path, a space, then the JSON body), and
 * lastRequest picks the newest one for a path.
 */
package com.draveria.android.ui.activity;

import static com.draveria.android.ui.activity.ListScreensTest.item;
import static com.draveria.android.ui.activity.ListScreensTest.next;
import static com.draveria.android.ui.activity.ListScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.draveria.android.data.HeadIconHolder;
import com.quartet.piano.R;
import com.quartet.piano.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.manager.GTPushManager;
import app.manager.LoginManager;
import server.BackendServer;

/** Editing the profile, sending feedback and the push switch, each started as the Me tab starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Uses the "137" prefix, unlike ListScreensTest's "139", so accounts from the two classes
     * never share a prefix.
     */
    private static int accounts;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ListScreensTest.login("137" + System.nanoTime() % 100000000 + accounts++);
    }

    /**
     * The caller has to start exactly one activity on the application, because only the next
     * started intent is read.
     */
    private <T extends Activity> T open(Runnable caller) {
        caller.run();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Keeps the latest match for the path, or null if there was none, which the feedback test uses
     * to prove nothing was sent.
     */
    private String lastRequest(String path) {
        String found = null;
        for (String r : server.requests()) if (r.startsWith(path)) found = r;
        return found;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time, until the
     * view shows a BitmapDrawable other than before; image loads finish off the main thread, so
     * waiting on the looper alone would not be enough.
     */
    private static Drawable waitForImage(ImageView view, Drawable before) throws InterruptedException {
        for (int i = 0; i < 100 && (view.getDrawable() == before || !(view.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return view.getDrawable();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void editingTheProfileShowsItChecksTheInputAndSavesIt() throws InterruptedException {
        // Saves the name, age and head in LoginManager before the screen opens, so the editor
        // fills its fields from them.
        LoginManager.INSTANCE.saveUserName("Alice");
        LoginManager.INSTANCE.saveAge(9);
        LoginManager.INSTANCE.saveHead(server.address() + "/media/head1.png");
        EditProfileActivity screen = open(() -> EditProfileActivity.Companion.start(RuntimeEnvironment.getApplication(), true));
        assertEquals("Alice", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        assertEquals("9", ((EditText) screen.findViewById(R.id.et_age)).getText().toString());
        ImageView head = screen.findViewById(R.id.iv_head);
        Drawable shown = waitForImage(head, null);

        screen.findViewById(R.id.iv_edit).performClick();
        EditHeadIconActivity icons = start(next(screen, EditHeadIconActivity.class));
        // Picking the icon at position 1 closes the icon list and changes the head image in the
        // editor.
        item(icons, R.id.rv_head_icon, 1).performClick();
        assertTrue(icons.isFinishing());
        assertNotSame(shown, waitForImage(head, shown));

        // Notes the request count so the check after the loop proves that none of the refused
        // inputs reached the server.
        int sent = server.requests().size();
        // Three refused cases: a two-letter name, an empty age and the age 101. Each one is paired
        // with the toast text it should show.
        String[][] refused = {{"ab", "9", "\u6635\u79f0\u957f\u5ea6\u9519\u8bef"}, {"Alice", "", "\u8bf7\u8f93\u5165\u5e74\u9f84"},
                {"Alice", "101", "\u5e74\u9f84\u9519\u8bef"}};
        for (String[] input : refused) {
            type(screen, R.id.et_name, input[0]);
            type(screen, R.id.et_age, input[1]);
            screen.findViewById(R.id.tv_next).performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(sent, server.requests().size());
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_name, "Alice2");
        // The age 100 is accepted while 101 was refused, so 100 is the highest accepted value.
        type(screen, R.id.et_age, "100");
        screen.findViewById(R.id.tv_next).performClick();
        TestBackend.settle();
        // The icon chosen from the list is sent as head2.png, and the age is sent as the string
        // "100".
        assertEquals("api/user/profile {\"headIcon\":\"" + server.address() + "/media/head2.png\",\"userName\":\"Alice2\",\"age\":\"100\"}",
                lastRequest("api/user/profile"));
        assertTrue(screen.isFinishing());

        // a new profile saved while the icon list has not come is sent without an icon
        EditProfileActivity created = open(() -> EditProfileActivity.Companion.start(RuntimeEnvironment.getApplication(), false));
        HeadIconHolder.INSTANCE.getIcons().clear();
        type(created, R.id.et_name, "Bobby");
        type(created, R.id.et_age, "8");
        created.findViewById(R.id.tv_next).performClick();
        TestBackend.settle();
        assertEquals("api/user/profile {\"userName\":\"Bobby\",\"age\":\"8\"}", lastRequest("api/user/profile"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        FeedBackActivity screen = open(() -> FeedBackActivity.Companion.start(RuntimeEnvironment.getApplication()));
        // An empty form shows a toast and sends nothing, which lastRequest confirms by returning
        // null.
        screen.findViewById(R.id.tv_submit).performClick();
        TestBackend.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastRequest("api/feedback"));

        type(screen, R.id.et_feedback, "More songs, please");
        screen.findViewById(R.id.tv_submit).performClick();
        TestBackend.settle();
        // The body holds only the typed text, under the key "content".
        assertEquals("api/feedback {\"content\":\"More songs, please\"}", lastRequest("api/feedback"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePushSwitchTurnsNotificationsOffAndOnAndTurnsBackWhenRefused() {
        // With an empty stored state, the switch opens turned on.
        GTPushManager.INSTANCE.savePushState("");
        ClosePushActivity screen = open(() -> ClosePushActivity.Companion.start(RuntimeEnvironment.getApplication()));
        CompoundButton pushSwitch = screen.findViewById(R.id.sw_push);
        assertTrue(pushSwitch.isChecked());

        pushSwitch.performClick();
        TestBackend.settle();
        // Turning the switch off sends status "0" and stores "0" locally.
        assertEquals("api/push/status {\"status\":\"0\"}", lastRequest("api/push/status"));
        assertEquals("0", GTPushManager.INSTANCE.getPushState());
        // A new screen reads the stored state, so it opens turned off.
        assertFalse(start(new Intent(screen, ClosePushActivity.class)).<CompoundButton>findViewById(R.id.sw_push).isChecked());

        pushSwitch.performClick();
        TestBackend.settle();
        // Turning it back on stores "1".
        assertEquals("1", GTPushManager.INSTANCE.getPushState());

        // Logged out, the server refuses: the switch goes back and says so.
        LoginManager.INSTANCE.loginOut();
        pushSwitch.performClick();
        TestBackend.settle();
        // After the refused request the switch is put back on, the stored state stays "1" and a
        // failure toast is shown.
        assertTrue(pushSwitch.isChecked());
        assertEquals("1", GTPushManager.INSTANCE.getPushState());
        assertEquals("\u8bf7\u6c42\u5931\u8d25", ShadowToast.getTextOfLatestToast());
    }
}
