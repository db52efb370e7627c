/*
 * Drives a lesson's part list, a part's point list and a song's point list under Robolectric
 * against a local test backend. Each test checks what a screen shows, which screen it starts next
 * and which requests reach the server. setUp logs in a fresh account, clears the stored music
 * switch and gives every media source a length. start then builds a screen from an intent and
 * waits for its first requests. The static helpers start, text, next, item and count are also used
 * by ProfileScreensTest.
 */
package com.draveria.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.CourseModel;
import com.draveria.android.model.PartModel;
import com.draveria.android.model.SongsModel;
import com.google.gson.Gson;
import com.quartet.piano.R;
import com.quartet.piano.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.audio.AppPreferences;
import server.BackendServer;

/** The part, point and song lists, each started with the extras its caller puts. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Counts logins across every test in the JVM, so two accounts differ even when their nanoTime
     * remainders are the same.
     */
    private static int accounts;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The account is "139", then nanoTime modulo 100000000 (at most eight digits), then the
        // counter; a remainder of 12345678 and a counter of 0 give "139123456780".
        login("139" + System.nanoTime() % 100000000 + accounts++);
        // A test that turned the music off would otherwise leave it off for the tests after it,
        // since the switch is a stored preference.
        AppPreferences.Companion.getInstance().delete("volume_status");
        // Every source reports a 60000 ms length, so players prepared from test URLs can start and
        // report that they are playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Goes through the real login screen rather than setting state directly; settle waits until
     * the login request has answered, so the session exists before any screen is built.
     */
    static void login(String account) {
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText("pw");
        screen.findViewById(R.id.bt_login).performClick();
        TestBackend.settle();
    }

    /** Starts the screen the intent names, as the app would, and lets its first requests answer. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class is loaded from the intent's component name, so the intent must
            // name its class explicitly; a missing class fails the test as an AssertionError
            // instead of a checked exception.
            T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Requests sent during setup (create, start, resume) are answered before the caller
            // reads the screen.
            TestBackend.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a, Class<?> screen) {
        // Each call takes the next intent from the shadow's queue of started activities, so calls
        // have to follow the order in which the screen started them.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The item view at a position of a list (laid out first, as on screen). */
    static View item(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // A RecyclerView makes no view holders until it is measured and laid out;
        // findViewHolderForAdapterPosition finds only items inside this 2000 by 800 area.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Recorded requests are strings that start with the path and are followed by the body, so a
     * prefix match counts every call to that path.
     */
    private long requests(String path) {
        return server.requests().stream().filter(r -> r.startsWith(path)).count();
    }

    /**
     * Turns the relative "/media" paths in the JSON into full URLs on the running backend;
     * '/media/bgm1.wav' becomes the server address followed by '/media/bgm1.wav'.
     */
    private Intent partIntent(String json) {
        return new Intent(RuntimeEnvironment.getApplication(), PointListActivity.class)
                .putExtra("partModel", new Gson().fromJson(json.replace("/media", server.address() + "/media"), PartModel.class));
    }

    @Test
    public void aLessonsPartListOpensPartsAndMovesOnToTheNext() {
        // Gson's lenient parsing accepts the unquoted keys and single quotes used in these
        // literals.
        CourseModel course = new Gson().fromJson("{lessonId:11,lessonTitle:'Middle C',lessonTips:'Keep your wrist level.'}", CourseModel.class);
        PartListActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), PartListActivity.class).putExtra("data", course));
        // The title reads "Lesson 1" even though lessonId is 11, so the number shown is not the
        // id.
        assertEquals("Lesson 1 Middle C", text(screen, R.id.tv_title));
        assertEquals("0", text(screen, R.id.tv_gem_num_left));
        assertEquals("/10", text(screen, R.id.tv_gem_num_right));
        assertEquals(2, count(screen, R.id.rv_part));
        // The second part stays locked until the first one is done.
        assertEquals(View.VISIBLE, item(screen, R.id.rv_part, 1).findViewById(R.id.iv_item_lock).getVisibility());

        item(screen, R.id.rv_part, 0).performClick();
        Intent first = next(screen, PointListActivity.class);
        assertEquals(111, ((PartModel) first.getParcelableExtra("partModel")).getPartId());
        PointListActivity points = start(first);

        // The part's last point finished: the part is done, the next one unlocked and opened.
        PointListActivity.Companion.getMIPointListCallBack().nextPointListPage(points);
        assertEquals(View.VISIBLE, item(screen, R.id.rv_part, 0).findViewById(R.id.iv_item_done).getVisibility());
        assertEquals(View.GONE, item(screen, R.id.rv_part, 1).findViewById(R.id.iv_item_lock).getVisibility());
        // Finishing part 111 opens its successor, 112, straight away.
        assertEquals(112, ((PartModel) next(screen, PointListActivity.class).getParcelableExtra("partModel")).getPartId());
        // After the last part the point list closes.
        PointListActivity.Companion.getMIPointListCallBack().nextPointListPage(points);
        assertTrue(points.isFinishing());

        screen.findViewById(R.id.iv_tips).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tips_right_bottom).getVisibility());
        assertEquals("Keep your wrist level.", text(screen, R.id.tv_tips_right_bottom));
        // Moves the main looper's clock 5 s forward so the delayed hiding of the tip runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_tips_right_bottom).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_tips_icon).getVisibility());

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPartsPointListPlaysVideosOpensWebPointsInOnePageAndGatesPaidOnes() {
        // Part 111 has a colour and a background music track; its point list shows a gem count of
        // 0 and three points.
        PointListActivity screen = start(partIntent("{partId:111,partTitle:'Meet C',partColor:'#FF8A65',partBgm:'/media/bgm1.wav'}"));
        assertEquals("Meet C", text(screen, R.id.tv_title));
        assertEquals("0", text(screen, R.id.tv_gem_num));
        assertEquals(3, count(screen, R.id.rv_chapter_list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_practice_song).getVisibility());

        // The second point is locked until the first is done, and clicking it only shows a toast.
        item(screen, R.id.rv_chapter_list, 1).performClick();
        assertEquals("course is lock", ShadowToast.getTextOfLatestToast());

        item(screen, R.id.rv_chapter_list, 0).performClick();
        TestBackend.settle();
        next(screen, PlayerActivity.class);
        // Fires PlayerActivity's static listener with isSkip false, as if the video had played to
        // its end; the point list saves the practice and adds a gem.
        PlayerActivity.getPlayerListener().onComplete(false);
        TestBackend.settle();
        // The saved body carries pointId as a JSON string, "1111", not as a number.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("api/practice/save") && r.contains("\"pointId\":\"1111\"")));
        assertEquals("1", text(screen, R.id.tv_gem_num));
        assertEquals(View.VISIBLE, item(screen, R.id.rv_chapter_list, 0).findViewById(R.id.iv_item_done).getVisibility());

        // With the first point done, the second one opens as a web page, and its URL carries
        // pointId=1112.
        item(screen, R.id.rv_chapter_list, 1).performClick();
        Intent web = next(screen, ClassActivity.class);
        assertTrue(web.getStringExtra("url").contains("pointId=1112"));
        ClassActivity page = start(web);
        // Sends the page's finished message directly; the same page stays open and loads the next
        // point, 1113, in its own browser view.
        page.handler("webPointFinished", null);
        assertFalse(page.isFinishing());
        assertTrue(shadowOf(page.getBrowserView()).getLastLoadedUrl().contains("pointId=1113"));
        assertEquals(4, ClassActivity.getPOINT_TYPE());

        // Part 121 has no colour; its first point opens the payment page URL from resources in
        // WebActivity instead of playing.
        PointListActivity paid = start(partIntent("{partId:121,partTitle:'Beats',partBgm:'/media/bgm1.wav'}"));
        item(paid, R.id.rv_chapter_list, 0).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_page_url), next(paid, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void theMusicSwitchTurnsTheMusicOffAndOnAndIsRemembered() {
        Intent song = new Intent(RuntimeEnvironment.getApplication(), SongPointListActivity.class)
                .putExtra("pointModel", new Gson().fromJson("{songId:1,songBgm:'" + server.address() + "/media/song1.wav'}", SongsModel.class));
        // Runs the same checks on a part's point list and on a song's point list, which keep their
        // players in fields with different names that are read by reflection.
        for (Intent intent : List.of(partIntent("{partId:111,partBgm:'/media/bgm1.wav'}"), song)) {
            // Identity comparison is enough here, because song is the same object that the list
            // holds.
            String player = intent == song ? "mediaPlayer" : "mMediaPlay";
            Activity screen = start(intent);
            MediaPlayer first = ReflectionHelpers.getField(screen, player);
            assertTrue(first.isPlaying());

            // The icon turns the music off, pauses the player and stores false under
            // volume_status.
            screen.findViewById(R.id.iv_volume).performClick();
            assertFalse(first.isPlaying());
            assertFalse(AppPreferences.Companion.getInstance().getBoolean("volume_status", true));
            // Turning the music on again prepares a new player; idle lets its posted preparation
            // run before the check.
            screen.findViewById(R.id.cl_volume).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayer second = ReflectionHelpers.getField(screen, player);
            assertTrue(second.isPlaying());
            // The paused player is let go, not left behind with a second one playing.
            assertNotSame(first, second);
            // END is the shadow state after release, so the paused player has been freed and has
            // not merely been stopped.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

            // Turns the music off again; a new screen from the same intent then reads the stored
            // switch at start, makes no player and shows the off icon.
            screen.findViewById(R.id.iv_volume).performClick();
            Activity again = start(intent);
            assertEquals(null, ReflectionHelpers.getField(again, player));
            assertEquals(R.mipmap.ic_volume_off, shadowOf(((ImageView) again.findViewById(R.id.iv_volume)).getDrawable()).getCreatedFromResId());
            // Clears the switch so the second pass through the loop starts with the music on
            // again.
            AppPreferences.Companion.getInstance().delete("volume_status");
        }
    }

    @Test
    public void aSongsPointListPlaysTheWholeSongVideosAndWebPoints() {
        // This song has no songBgm, so no background player is involved in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongPointListActivity.class)
                .putExtra("pointModel", new Gson().fromJson("{songId:1,songName:'Ode to Joy'}", SongsModel.class));
        SongPointListActivity screen = start(intent);
        assertEquals("Ode to Joy", text(screen, R.id.tv_title));
        // The whole-song point is the practice button, not a list item.
        assertEquals(2, count(screen, R.id.rv_chapter_list));
        screen.findViewById(R.id.tv_practice_song).performClick();
        // The practice button opens the whole-song point, 3013, as a web page.
        assertTrue(next(screen, ClassActivity.class).getStringExtra("url").contains("pointId=3013"));

        item(screen, R.id.rv_chapter_list, 0).performClick();
        ClassActivity page = start(next(screen, ClassActivity.class));
        // Counts saves before the web point finishes, so the later check can require exactly one
        // more.
        long saved = requests("api/practice/save");
        // The web point finished: the next point, a video, closes the page and plays.
        page.handler("webPointFinished", null);
        TestBackend.settle();
        assertTrue(page.isFinishing());
        List<?> videos = next(screen, PlayerActivity.class).getParcelableArrayListExtra("videoList");
        assertEquals(1, videos.size());
        PlayerActivity.getPlayerListener().onComplete(false);
        TestBackend.settle();
        // Only the video's completion is saved here, and the song list stays open afterwards.
        assertEquals(saved + 1, requests("api/practice/save"));
        assertFalse(screen.isFinishing());
    }
}
