/*
 * Drives the app's start through Host, which launches the launcher activity and advances time with
 * run, whose result the tests treat as the activity then in front (null once the app has left).
 * The tests cover the first start's consent dialog, the two-press exit and a later start, the four
 * tabs, and the guide banner. The quit path runs Quit in a child JVM because the dialog ends the
 * process. Results come from Robolectric's records of dialogs and toasts and from AppPreferences.
 */
package com.draveria.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.draveria.android.ui.activity.MainActivity;
import com.draveria.android.ui.activity.SplashActivity;
import com.draveria.android.ui.activity.WebActivity;
import com.hjq.http.config.EasyConfig;
import com.quartet.piano.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import app.album.ui.PrivacyPolicyDialog;
import app.audio.AppPreferences;

/** The start from the launcher: splash, privacy consent, and the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstStartAsksConsentAndAgreeingOpensTheMainScreenAndStartsTheSdks() {
        // The backend is brought up before the launch, because the agreed start goes on to the
        // main screen and SDK setup.
        Host.startBackend();
        // Kept so the end of the test can show that agreeing replaced the EasyConfig instance.
        EasyConfig before = EasyConfig.getInstance();
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first start shows the consent dialog over the splash before anything else.
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());

        dialog.findViewById(R.id.bt_confirm).performClick();
        // Within 500 ms of agreeing, the main screen is in front and the splash is destroyed.
        assertTrue(Host.run(500) instanceof MainActivity);
        assertTrue(splash.isDestroyed());
        // The agreement is stored under first_open, and the default false means a missing key
        // fails here.
        assertTrue(AppPreferences.Companion.getInstance().getBoolean("first_open", false));
        assertNotSame(before, EasyConfig.getInstance());
        // The analytics SDK found its companion module: it showed no failure toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backOnceHintsTwiceLeavesAndALaterStartOpensTheMainScreenAfterTheSplash() {
        Activity main = Host.toMain();
        // The first back press only shows the exit hint, and the main screen is still in front 400
        // ms later.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertSame(main, Host.run(400));
        // A second press 400 ms later leaves the app, so run then reports no activity.
        main.onBackPressed();
        assertNull(Host.run(400));

        Activity splash = Host.launch();
        // A later start keeps the splash for 1400 ms, and 200 ms after that the main screen is in
        // front.
        assertSame(splash, Host.run(1400));
        assertTrue(Host.run(200) instanceof MainActivity);
        // Exactly one consent dialog was shown in the whole test, so the later start did not ask
        // again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyPolicyDialog).count());
    }

    /** PrivacyPolicyDialog quits with System.exit(0), so quitting runs in a JVM of its own. */
    @Test
    public void quittingTheConsentLeavesTheApp() throws Exception {
        // The child uses the same java binary and JVM arguments as this run, so it starts under
        // the same settings.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        // Surefire's test class path is used when set, otherwise java.class.path; JUnitCore runs
        // Quit alone and exits with status 1 if it fails.
        command.addAll(List.of("-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                JUnitCore.class.getName(), Quit.class.getName()));
        // Error output is merged in, and everything is read before waitFor so that a full pipe
        // cannot stall the child.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        // Status 0 can only come from the dialog's System.exit(0), because the fail in Quit gives
        // status 1; the output serves as the failure message.
        assertEquals(out, 0, process.waitFor());
        assertTrue(out, out.contains("first_open stored: false"));
    }

    /** Run by the test above in its own JVM (the server is not needed): the first start, quit at the consent. */
    @RunWith(RobolectricTestRunner.class)
    public static class Quit {
        @Test
        public void quit() {
            Host.launch();
            // After System.exit only a shutdown hook can still read the preference; its default of
            // true lets a printed false prove that false was stored.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(
                    "first_open stored: " + AppPreferences.Companion.getInstance().getBoolean("first_open", true))));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_quit).performClick();
            // Reached only if the quit click returns without ending the JVM.
            fail("the app went on after quit");
        }
    }

    @Test
    public void theMainScreenHasFourTabsCourseFirstTitledInTheConfiguredLanguage() {
        Activity main = Host.toMain();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // The three arrays are aligned by index: tab container, its title view, and the expected
        // title string.
        int[] tabs = {R.id.ll_course, R.id.ll_songs, R.id.ll_chinese_songs, R.id.ll_profile};
        int[] titles = {R.id.tv_course, R.id.tv_songs, R.id.tv_chinese_songs, R.id.tv_profile};
        int[] names = {R.string.cn_main_menu_course, R.string.cn_main_menu_songs, R.string.cn_main_menu_chinese_songs, R.string.cn_main_menu_profile};
        assertEquals(4, pager.getAdapter().getItemCount());
        // Visits course, profile, songs, Chinese songs and course again; a tab that is already
        // current is only checked, not clicked.
        for (int tab : new int[]{0, 3, 1, 2, 0}) {
            if (tab != pager.getCurrentItem()) {
                main.findViewById(tabs[tab]).performClick();
                // Flushes what the click posted before the pager index is read.
                Host.run(0);
            }
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                TextView title = main.findViewById(titles[i]);
                assertEquals(main.getString(names[i]), title.getText().toString());
                // The selected tab's title is #AF81FE and every other title is white.
                assertEquals(i == tab ? Color.parseColor("#AF81FE") : Color.WHITE, title.getCurrentTextColor());
            }
        }
    }

    @Test
    public void theHomeGuideBannerShowsWhileItsTimeLastsAndOpensItsPage() {
        Activity main = Host.toMain();
        View banner = main.findViewById(R.id.iv_activity);
        // The banner starts hidden and is shown 2000 ms later.
        assertEquals(View.GONE, banner.getVisibility());
        Host.run(2000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // Its click opens a WebActivity whose url extra ends in the activity page.
        Activity page = Host.run(0);
        assertTrue(page instanceof WebActivity);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/media/activity.html"));
    }
}
