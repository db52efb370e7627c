/*
 * Drives the Profile tab of the main screen through Host against the backend replacement. Each
 * test starts the app fresh with Host.toMain, opens the tab, and keeps the activity and the tab's
 * root view in fields that the small helpers share. Server data is seeded by posting the app's own
 * request types straight from the test. The tab is then left and reopened so the page fetches that
 * data again. Checks cover the logged-out prompt, the profile and progress figures, the avatar
 * download, the menu's pages, sign-out and account deletion.
 */
package com.draveria.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.draveria.android.http.api.ProfileCreateApi;
import com.draveria.android.http.api.SavePracticeApi;
import com.draveria.android.model.PartModel;
import com.draveria.android.ui.activity.ClosePushActivity;
import com.draveria.android.ui.activity.EditProfileActivity;
import com.draveria.android.ui.activity.FeedBackActivity;
import com.draveria.android.ui.activity.PhoneLoginActivity;
import com.draveria.android.ui.activity.PointListActivity;
import com.draveria.android.ui.activity.WebActivity;
import com.draveria.android.ui.fragment.course.CourseFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import app.audio.AppPreferences;
import app.manager.LoginManager;
import app.ui.fragment.profile.ProfileFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    /**
     * Set by each test; post binds its requests to this activity's lifecycle.
     */
    private Activity main;
    /**
     * The Profile tab's root view, in which text and tap look up ids.
     */
    private View page;

    /** The Profile tab, logged in from its own login prompt. */
    private void openLoggedIn() {
        main = Host.toMain();
        page = Host.tab(main, R.id.ll_profile, ProfileFragment.class).getView();
        // Tapping the tab's own login prompt and running the looper opens the login screen, which
        // Host.login then fills in and leaves.
        page.findViewById(R.id.tv_login).performClick();
        Host.run(0);
        Host.login();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * 300 ms of main-thread time lets the click's work finish and any started activity come on
     * top; that top activity is returned.
     */
    private Activity tap(int id) {
        page.findViewById(id).performClick();
        return Host.run(300);
    }

    /**
     * Finishing the top activity and running Host closes it and resumes the one below.
     */
    private void back() {
        Host.top().finish();
        Host.run(0);
    }

    /**
     * The callback is built with no listener, so the answer is ignored. Host.run waits until no
     * request is running, so the server holds the data before the next step.
     */
    private void post(IRequestApi api, Map<String, String> body) {
        EasyHttp.post((LifecycleOwner) main).api(api).json(body).request(new HttpCallback<Object>(null));
        Host.run(0);
    }

    @Test
    public void loggedOutTheTabAsksToLogInAndLoggedInItShowsTheUsersProgressFromTheServer() {
        main = Host.toMain();
        page = Host.tab(main, R.id.ll_profile, ProfileFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_not_login).getVisibility());
        assertTrue(tap(R.id.tv_login) instanceof PhoneLoginActivity);
        Host.login();
        assertEquals(View.GONE, page.findViewById(R.id.cl_not_login).getVisibility());

        // Seeds a profile and a practice record on the server for the account just logged in.
        post(new ProfileCreateApi(), Map.of("userName", "Lily", "age", "7"));
        post(new SavePracticeApi(), Map.of("pointId", "1111", "status", "1", "experience", "1500"));
        // Leaving for the course tab and coming back makes the profile page show the seeded data.
        Host.tab(main, R.id.ll_course, CourseFragment.class);
        Host.tab(main, R.id.ll_profile, ProfileFragment.class);
        assertEquals("Lily", text(R.id.tv_name));
        // The figures below are what the page is expected to show from the server's answer after
        // the two posts.
        assertEquals("3", text(R.id.tv_course_num));
        assertEquals("1", text(R.id.tv_level_name));
        // 60 is the expected level-bar progress for the 1500 experience posted above.
        assertEquals(60, ((ProgressBar) page.findViewById(R.id.pb_level)).getProgress());
        assertEquals("1", text(R.id.tv_gem_num));
        assertEquals("1", text(R.id.tv_login_day_num));
        assertEquals("Watch", text(R.id.tv_practice_sub_title));
        assertEquals(View.GONE, page.findViewById(R.id.iv_name_member_flag).getVisibility());
    }

    @Test
    public void theAvatarIsFetchedOnTheAppsOkHttpClient() throws Exception {
        BufferedImage green = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // All 64 pixels of the 8×8 image are pure green, so any pixel, including the centre one
        // checked below, must be green.
        for (int i = 0; i < 64; i++) green.setRGB(i % 8, i / 8, 0x00FF00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(green, "png", png);
        // Copy-on-write because the server's handler thread adds tokens while the test thread
        // reads them.
        List<String> tokens = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port, which the avatar URL posted below includes.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // String.valueOf records a missing header as the text null, which then fails the token
            // comparison at the end.
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        try {
            openLoggedIn();
            post(new ProfileCreateApi(), Map.of("userName", "Lily", "headIcon", "http://127.0.0.1:" + images.getAddress().getPort() + "/me.png"));
            Host.tab(main, R.id.ll_course, CourseFragment.class);
            Host.tab(main, R.id.ll_profile, ProfileFragment.class);
            ImageView head = page.findViewById(R.id.iv_head);
            // The placeholder is a shape; the fetched image is a bitmap.
            for (int i = 0; i < 100 && !(head.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                Host.run(0);
            }
            // Pixel (4, 4) lies in the middle of the 8×8 image.
            assertEquals(Color.GREEN, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(4, 4));
            // The app's client sends the login token; Glide's own loader would not.
            assertEquals(List.of(AppPreferences.Companion.getInstance().getString("user_token", "")), tokens);
        } finally {
            // Stopped with no delay in finally, so that the port is freed even on failure.
            images.stop(0);
        }
    }

    @Test
    public void loggedInOnAnotherTabTheLastPracticeContinuesAndThePrivacyAndTermsPagesOpen() {
        main = Host.toMain();
        // The login happens from the main screen before the Profile tab exists, so the tab must
        // pick up the logged-in state when it is first shown.
        Host.login();
        post(new SavePracticeApi(), Map.of("pointId", "1111", "status", "1"));
        page = Host.tab(main, R.id.ll_profile, ProfileFragment.class).getView();
        Activity practice = tap(R.id.cl_practice);
        assertTrue(practice instanceof PointListActivity);
        // Point 1111 is expected to continue in part 111.
        assertEquals(111, ((PartModel) practice.getIntent().getParcelableExtra("partModel")).getPartId());
        back();
        // The privacy link opens a page whose url extra is the privacy page address from the app's
        // strings.
        assertEquals(main.getString(R.string.privacy_page_url), tap(R.id.tv_privacy_policy).getIntent().getStringExtra("url"));
        back();
        Activity terms = tap(R.id.tv_user_terms);
        assertTrue(terms instanceof WebActivity);
        assertEquals(main.getString(R.string.terms_page_url), terms.getIntent().getStringExtra("url"));
    }

    @Test
    public void theMenuOpensEditProfileFeedbackAndThePushSwitchAndSignsOut() {
        openLoggedIn();
        // tap returns the top activity, which is still the main screen, so the menu is found in
        // it.
        assertEquals(View.VISIBLE, tap(R.id.cl_setting).findViewById(R.id.cl_menu).getVisibility());
        assertTrue(tap(R.id.cl_menu_profile) instanceof EditProfileActivity);
        back();
        // Each menu item is reached by opening the menu again through the setting button.
        tap(R.id.cl_setting);
        assertTrue(tap(R.id.cl_menu_feedback) instanceof FeedBackActivity);
        back();
        tap(R.id.cl_setting);
        assertTrue(tap(R.id.cl_menu_close_push) instanceof ClosePushActivity);
        back();
        tap(R.id.cl_setting);
        // Signing out must log out, close the menu and show the logged-out prompt again.
        tap(R.id.cl_menu_sign_out);
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertEquals(View.GONE, page.findViewById(R.id.cl_menu).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_not_login).getVisibility());
    }

    @Test
    public void deletingTheAccountAsksFirstThenDeletesItAndLogsOut() {
        openLoggedIn();
        tap(R.id.cl_setting);
        tap(R.id.cl_menu_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's message must match the escaped text exactly.
        assertEquals("\u786e\u5b9a\u8981\u6ce8\u9500\u8d26\u53f7\u5417?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // Cancelling closes the dialog without deleting anything, so the account stays logged in.
        confirm.findViewById(R.id.bt_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(LoginManager.INSTANCE.isLoggedIn());

        tap(R.id.cl_setting);
        tap(R.id.cl_menu_logout);
        // Confirming sends the delete request, and 300 ms lets it and the logout finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Host.run(300);
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_not_login).getVisibility());
        // The backend's request log must contain a request whose path starts with the delete
        // endpoint.
        assertTrue(Host.server().requests().stream().anyMatch(r -> r.startsWith("api/user/delete")));
    }
}
