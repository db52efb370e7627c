/*
 * Drives ClassActivity and WebActivity under Robolectric as the page's script would. openLesson
 * starts a lesson whose single PointResources holds a music URL, pageLoaded fires the bridge's
 * onPageFinished, and page posts handler calls into the bridge's native channel. The app's answers
 * are read as the last JavaScript the view evaluated. Each MediaPlayer is backed by SpeedShadow,
 * whose instances setUp collects in creation order, and the lesson's INextCallBack records point,
 * lesson and destroy events. Recording is fed a generated tone through ShadowAudioRecord.
 */
package com.draveria.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.draveria.android.model.PointResources;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quartet.piano.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.SiteLinkOpener;
import app.audio.core.record.AudioRecorder;
import app.audio.core.record.PianoModel;

/** The lesson page (ClassActivity) and the plain web page (WebActivity), driven as the page's script would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LessonPageTest.SpeedShadow.class)
public class LessonPageTest {
    /** The host's MediaPlayer with the playback speed the device has (its own answers null). */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Starts at normal speed; the tests read this field directly to see the speed the app last
         * set.
         */
        PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * The music URL on the local test server; the lesson streams it unless a whole local copy
     * exists.
     */
    private static final String BGM = "http://127.0.0.1:18080/media/bgm1.wav";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled, in call order, by the INextCallBack that setUp registers.
     */
    private final List<String> events = new ArrayList<>();
    private final List<SpeedShadow> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every data source reports 5000 ms of audio and takes 100 ms to prepare, so idling 6 s
        // passes its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(5000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add((SpeedShadow) shadow));
        // The callback is held statically on ClassActivity, so it is set before each lesson
        // starts; the first test checks that destroy clears it.
        ClassActivity.Companion.setNextCallBack(new ClassActivity.INextCallBack() {
            @Override public void webPointFinished(ClassActivity activity) { events.add("point"); }
            @Override public void webLessonFinished(ClassActivity activity) { events.add("lesson"); }
            @Override public void onDestroy() { events.add("destroy"); }
        });
    }

    private ActivityController<ClassActivity> openLesson(int pointType, String musicBgm) {
        // A one-element list whose only given field is musicBgm, parsed by Gson into
        // PointResources.
        List<PointResources> data = new Gson().fromJson("[{\"musicBgm\":\"" + musicBgm + "\"}]",
                new TypeToken<List<PointResources>>() {}.getType());
        ClassActivity.Companion.start(app, ClassActivity.Companion.getClassUrl(7, pointType, true), pointType, data);
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume on the intent the start call produced.
        ActivityController<ClassActivity> lesson = Robolectric.buildActivity(ClassActivity.class, started).setup();
        pageLoaded(lesson.get().getBrowserView());
        return lesson;
    }

    /** The page has loaded: the bridge's client gives it its script. */
    private static void pageLoaded(BridgeWebView view) {
        // No page loads under Robolectric, so onPageFinished is called by hand with the URL the
        // view was given.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // 200 ms lets the bridge's posted work run and also outlasts the 100 ms music preparation.
        idle(Duration.ofMillis(200));
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** What the page's script does: posts a call of one of the app's handlers. */
    private static void page(BridgeWebView view, String handler, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        ((BridgeWebView.NativeChannel) shadowOf(view).getJavascriptInterface(BridgeWebView.NATIVE_NAME)).postMessage(message.toString());
        // Runs what the handler posted to the main looper, without moving the clock.
        idle(Duration.ZERO);
    }

    private static String lastToPage(BridgeWebView view) {
        // The app answers the page by evaluating JavaScript, so the last evaluation is its latest
        // message.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void webLessonPlaysItsMusicForThePageAndPassesItsEvents() throws Exception {
        ActivityController<ClassActivity> lesson = openLesson(2, BGM);
        BridgeWebView view = lesson.get().getBrowserView();
        // Point type 2, point id 7, course true, language zh, opened at the step route.
        assertEquals("http://127.0.0.1:18080/media/lesson.html?pointType=2&pointId=7&language=zh&isCourse=true&isPre=false#/step",
                shadowOf(view).getLastLoadedUrl());
        // The loaded page is told that it is visible.
        assertTrue(lastToPage(view).contains("onPageVisible"));
        SpeedShadow bgm = players.get(0);
        assertEquals(DataSource.toDataSource(BGM), bgm.getDataSource());

        // initMusic starts the music at the given speed.
        page(view, "initMusic", "0.8");
        assertEquals(State.STARTED, bgm.getState());
        assertEquals(0.8f, bgm.params.getSpeed(), 0);
        page(view, "musicPause", null);
        assertEquals(State.PAUSED, bgm.getState());
        // musicResume only sets the speed; the player stays paused until playMusic.
        page(view, "musicResume", "1.2");
        assertEquals(State.PAUSED, bgm.getState());
        assertEquals(1.2f, bgm.params.getSpeed(), 0);
        page(view, "playMusic", "1");
        assertEquals(State.STARTED, bgm.getState());
        // Past the 5000 ms duration the player completes and the page gets nativeBgmEnd.
        idle(Duration.ofSeconds(6));
        assertTrue(lastToPage(view).contains("nativeBgmEnd"));
        // played again after its end, the music is streamed anew
        page(view, "playMusic", "1");
        // 200 ms covers the new 100 ms preparation.
        idle(Duration.ofMillis(200));
        assertEquals(State.STARTED, bgm.getState());
        // musicReplay restarts from position 0 at the new speed.
        page(view, "musicReplay", "1.5");
        assertEquals(State.STARTED, bgm.getState());
        assertEquals(0, bgm.getCurrentPositionRaw());
        assertEquals(1.5f, bgm.params.getSpeed(), 0);

        page(view, "webPointFinished", null);
        page(view, "webLessonFinished", null);
        assertEquals(List.of("point", "lesson"), events);

        // Pausing tells the page that it is gone.
        lesson.pause();
        assertTrue(lastToPage(view).contains("onPageGone"));
        // Destroying releases the player, reports destroy to the callback and clears the callback.
        lesson.stop().destroy();
        assertEquals(State.END, bgm.getState());
        assertEquals(List.of("point", "lesson", "destroy"), events);
        assertNull(ClassActivity.Companion.getNextCallBack());
    }

    private static String waitForPage(BridgeWebView view, String handler) throws InterruptedException {
        // Polls for up to 10 s of real time, because the pitch comes from work outside the main
        // looper; each pass runs whatever that work has posted.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle(Duration.ZERO);
            String sent = lastToPage(view);
            if (sent != null && sent.contains(handler)) {
                return sent;
            }
        }
        throw new AssertionError("the page was not called: " + handler);
    }

    @Test
    public void pianoHeardDuringALessonReachesThePage() throws Exception {
        // A one-element array lets the anonymous source count reads despite Java's
        // effectively-final rule.
        int[] reads = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // A 440 Hz sine at amplitude 8000 for a 16 kHz rate; its phase restarts with
                    // every buffer.
                    audio[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
                }
                reads[0]++;
                try {
                    // Each read takes 5 ms, so a running capture keeps raising the count in real
                    // time.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // a stop straight after a start ends the capture, whether or not it has begun
        AudioRecorder.getInstance().startRecording((data, len) -> { });
        AudioRecorder.getInstance().stopRecording();
        Thread.sleep(100);
        int afterStop = reads[0];
        Thread.sleep(100);
        // An unchanged count across 100 ms shows that capture really stopped.
        assertEquals(afterStop, reads[0]);

        // The lesson can only record once the permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<ClassActivity> lesson = openLesson(2, BGM);
        BridgeWebView view = lesson.get().getBrowserView();
        // Waits for a no-op task on the model's executor, so that earlier work queued there is
        // done before recording starts.
        PianoModel.getExecutor().submit(() -> { }).get();

        // startRecord from the page starts capture, and the tone should come back to the page as a
        // pitch.
        page(view, "startRecord", null);
        // A4 (440 Hz) is MIDI note 69
        assertTrue(waitForPage(view, "nativePitchResult").contains("69"));

        // Closing the lesson must stop capture too, so the read count stops growing.
        lesson.pause().stop().destroy();
        Thread.sleep(100);
        int afterClose = reads[0];
        Thread.sleep(200);
        assertEquals(afterClose, reads[0]);
    }

    @Test
    public void musicIsTakenFromLocalResourcesOnlyWhenTheFileIsWhole() throws Exception {
        // The local copy carries the same file name as the music URL.
        File local = new File(app.getFilesDir(), "local_res/bgm1.wav");
        local.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(local, "rw")) {
            // At 200 KiB the local copy is used instead of the URL.
            file.setLength(200 * 1024);
        }
        ActivityController<ClassActivity> practice = openLesson(4, BGM);
        assertEquals(DataSource.toDataSource(local.getAbsolutePath()), players.get(0).getDataSource());
        // a practice point listens with the first engine, the others with the second
        assertEquals(1, practice.get().getPianoModel().getType());
        // Closing this lesson frees its player before the next lesson creates the player at index
        // 1.
        practice.pause().stop().destroy();

        try (RandomAccessFile file = new RandomAccessFile(local, "rw")) {
            // Cut to 100 KiB, the copy is no longer used and the URL is streamed.
            file.setLength(100 * 1024);
        }
        openLesson(2, BGM);
        assertEquals(DataSource.toDataSource(BGM), players.get(1).getDataSource());
    }

    @Test
    public void plainWebPageShowsItsCloseButtonWhenAsked() {
        // The privacy page opens in WebActivity with its close button shown.
        SiteLinkOpener.INSTANCE.openPrivacyPage(app);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1:18080/media/privacy.html", shadowOf(page.getBrowserView()).getLastLoadedUrl());
        // The view never loads HTTP content into an HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getBrowserView().getSettings().getMixedContentMode());
        View close = page.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The close button finishes the page.
        close.performClick();
        assertTrue(page.isFinishing());

        // Passing false as the third argument hides the close button.
        WebActivity.companion.start(app, "http://127.0.0.1:18080/media/pay.html", false);
        page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.iv_close).getVisibility());
    }
}
