/*
 * Plays lists of videos in PlayerActivity under Robolectric and checks the order of titles, the
 * listener calls and when the player closes. setUp gives every media source a 1000 ms length and
 * installs a static listener that records each callback as text in told. play turns paths into a
 * ResourceModel list and starts the player as the app would. button searches the player's view
 * tree for the image that shows a given framework icon, so tests can press next and fast-forward.
 */
package com.draveria.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveria.android.model.ResourceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the callbacks in the order they arrived, for example "next" or "complete false".
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        // With 1000 ms videos, idling the looper for 1100 ms is enough to run a video to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        PlayerActivity.setPlayerListener(new PlayerActivity.IVideoCallBack() {
            @Override public void onComplete(boolean isSkip) { told.add("complete " + isSkip); }
            @Override public void onNext() { told.add("next"); }
            @Override public void onDestroy() { told.add("destroy"); }
        });
    }

    /**
     * Each path becomes a video named v1, v2 and so on; two paths a and b give
     * [{"videoName":"v1","videoPath":"a"},{"videoName":"v2","videoPath":"b"}].
     */
    private ActivityController<PlayerActivity> play(String... paths) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < paths.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"videoName\":\"v").append(i + 1).append("\",\"videoPath\":\"").append(paths[i]).append("\"}");
        }
        ArrayList<ResourceModel> videos = new Gson().fromJson(json + "]", new TypeToken<ArrayList<ResourceModel>>() {}.getType());
        PlayerActivity.start(app, videos);
        // PlayerActivity.start was given the application as its context, so the intent it sent is
        // read from the application's shadow.
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static String title(PlayerActivity activity) {
        return activity.videoPlayer.getTitleTextView().getText().toString();
    }

    /** The player's button showing this icon. */
    private static View button(ViewGroup group, int icon) {
        // Searches depth first: a child's descendants are checked before the child itself, and the
        // first match found is returned; null means no such icon anywhere.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? button((ViewGroup) child, icon) : null;
            if (found == null && child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == icon) {
                found = child;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void videoListPlaysInTurnAndTellsItsListener() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Adds an accelerometer so the player's rotation helper has a sensor to listen on; the end
        // of the test checks that nothing is still listening.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<PlayerActivity> player = play("http://127.0.0.1:18080/media/video1.mp4",
                "http://127.0.0.1:18080/media/video2.mp4", "http://127.0.0.1:18080/media/video3.mp4");
        PlayerActivity activity = player.get();
        StandardGSYVideoPlayer view = activity.videoPlayer;
        assertEquals("v1", title(activity));
        // Runs v1 past its 1000 ms end.
        idle(Duration.ofMillis(1100));
        // the next video starts 3 s after one ends
        Thread.sleep(3200);
        idle(Duration.ZERO);
        assertEquals("v2", title(activity));

        // The next button jumps straight from v2 to v3 and reports "next".
        button(view, android.R.drawable.ic_media_next).performClick();
        assertEquals("v3", title(activity));
        idle(Duration.ofMillis(1100));
        // Only v3's natural end reports completion (isSkip false), and the player stays open after
        // the last video.
        assertEquals(List.of("next", "complete false"), told);
        assertFalse(activity.isFinishing());
        // Destroying the activity reports "destroy" as the third callback.
        player.pause().stop().destroy();
        assertEquals("destroy", told.get(2));
        // no video's turning helper listens after the player closes
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void skippingTheLastVideoClosesThePlayer() {
        PlayerActivity activity = play("http://127.0.0.1:18080/media/video1.mp4").get();
        // Fast-forwarding the only video counts as a skip (isSkip true) and closes the player.
        button(activity.videoPlayer, android.R.drawable.ic_media_ff).performClick();
        assertEquals(List.of("complete true"), told);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyVideoPathShowsItsToastAndCloses() {
        // An empty path is refused with a toast before anything plays.
        PlayerActivity activity = play("").get();
        assertEquals("video url is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
