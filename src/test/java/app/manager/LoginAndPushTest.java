/*
 * Robolectric tests that drive the login screens against a local test backend. They check the
 * state kept by LoginManager, the per-user entries in AppPreferences, and the client id and push
 * state handling of GTPushManager. setUp starts the server, logs GTPushManager out and starts
 * MainActivity. The login helper fills a screen's account and password fields, taps login, and
 * waits with TestBackend.settle for requests and callbacks to finish. Tests count the requests the
 * server recorded to tell which calls were made, such as the client id upload, or that an empty
 * field sent none.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.draveria.android.ui.activity.EmailLoginActivity;
import com.draveria.android.ui.activity.MainActivity;
import com.draveria.android.ui.activity.PhoneLoginActivity;
import com.draveria.android.http.api.ProfileCreateApi;
import com.draveria.android.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.quartet.piano.R;
import com.quartet.piano.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.audio.AppPreferences;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAndPushTest {

    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The server starts before MainActivity, so the requests made while the activity starts
        // have somewhere to go.
        server = TestBackend.start();
        // A new session: the push id may be sent again.
        GTPushManager.INSTANCE.logout();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // settle after setup lets the start's requests finish before a test begins; the client id
        // test counts one of them.
        TestBackend.settle();
    }

    /**
     * Bounded by PhoneLoginActivity, so EmailLoginActivity is accepted too; both screens are
     * driven through the same et_account, et_password and bt_login ids.
     */
    private <T extends PhoneLoginActivity> T login(Class<T> screen, String account, String password) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        TestBackend.settle();
        // Returned so tests can check isFinishing: a successful login finishes the screen, and a
        // refused one leaves it open.
        return activity;
    }

    @Test
    public void phoneLoginFetchesTheProfileAndLogoutClearsIt() {
        List<String> calls = new ArrayList<>();
        // Registered before the login, so after it the list must hold exactly one "login" entry.
        LoginManager.INSTANCE.addLoginCallback(() -> calls.add("login"));
        PhoneLoginActivity screen = login(PhoneLoginActivity.class, "13800000001", "secret");

        assertTrue(screen.isFinishing());
        assertTrue(LoginManager.INSTANCE.isLoggedIn());
        assertEquals(List.of("login"), calls);
        assertEquals("13800000001", LoginManager.INSTANCE.getLoginPhone());
        int userId = LoginManager.INSTANCE.getUserId();
        assertTrue(userId > 0);
        // The profile came from the server: its member flag 0 does not pass the VIP gate.
        assertEquals(0, AppPreferences.Companion.getInstance().getInt("user_member_flag_" + userId, -1));
        assertFalse(LoginManager.INSTANCE.isVipUser());
        // A flag not known yet is no membership either.
        AppPreferences.Companion.getInstance().delete("user_member_flag_" + userId);
        assertFalse(LoginManager.INSTANCE.isVipUser());

        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", "Ann");
        profile.put("age", 9);
        profile.put("headIcon", "head.png");
        // Creates a profile on the server through the same HTTP client. The empty callback ignores
        // the answer, and the settle below waits for it.
        EasyHttp.post(main.get()).api(new ProfileCreateApi()).json(profile).request(new HttpCallback<HttpData<String>>(null) {
        });
        // With flag 1 on the server, the next profile fetch must make the user a VIP.
        server.setMemberFlag(userId, 1);
        TestBackend.settle();
        // Called after settle, so the fetch reads the profile just created and the new flag.
        LoginManager.fetchUserInfo();
        TestBackend.settle();
        assertEquals("Ann", LoginManager.INSTANCE.getUserName());
        assertEquals(9, LoginManager.INSTANCE.getAge());
        assertEquals("head.png", LoginManager.INSTANCE.getHead());
        assertTrue(LoginManager.INSTANCE.isVipUser());

        LoginManager.INSTANCE.loginOut();
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertFalse(LoginManager.INSTANCE.isVipUser());
        // The read passes a default of 0 yet returns -1, so loginOut stores -1 for the flag rather
        // than removing the key.
        assertEquals(-1, AppPreferences.Companion.getInstance().getInt("user_member_flag_" + userId, 0));
        assertEquals("", AppPreferences.Companion.getInstance().getString("user_name_" + userId));
    }

    @Test
    public void emailLoginKeepsTheAddressAndAWrongPasswordIsRefused() {
        // The account field takes an email address here, and getLoginEmail must return it
        // unchanged.
        login(EmailLoginActivity.class, "a@example.org", "pw1");
        assertTrue(LoginManager.INSTANCE.isLoggedIn());
        assertEquals("a@example.org", LoginManager.INSTANCE.getLoginEmail());
        LoginManager.INSTANCE.loginOut();

        // The same address with another password: the login is refused, the screen stays open, and
        // the toast shows "wrong password".
        EmailLoginActivity again = login(EmailLoginActivity.class, "a@example.org", "other");
        assertFalse(again.isFinishing());
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        // The count is taken before the login attempt, so any request it made would show as a
        // difference.
        int before = server.requests().size();
        PhoneLoginActivity screen = login(PhoneLoginActivity.class, "13800000002", "");
        assertFalse(screen.isFinishing());
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        // An empty password is refused on the client, and no request reaches the server.
        assertEquals(before, server.requests().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts recorded requests to the client id endpoint whose text contains the given id.
     */
    private long pushUploads(String cid) {
        return server.requests().stream().filter(r -> r.startsWith("api/push/clientId") && r.contains(cid)).count();
    }

    @Test
    public void theClientIdIsStoredAndUploadedOncePerSessionAndAgainAfterLogin() {
        // The app's start handed the push stand-in's client id over: it is kept and sent once.
        String cid = GTPushManager.INSTANCE.getPushId();
        // A non-empty id shows that one was stored during the app's start.
        assertFalse(cid.isEmpty());
        // setUp logged the push manager out, so the start of MainActivity sent exactly one upload.
        assertEquals(1, pushUploads(cid));

        // Pausing and resuming within the same session must not upload the id again.
        main.pause().resume();
        TestBackend.settle();
        assertEquals(1, pushUploads(cid));

        login(PhoneLoginActivity.class, "13800000003", "pw");
        // A login starts a new session, so the same id is uploaded a second time.
        assertEquals(2, pushUploads(cid));
    }

    @Test
    public void thePushStateIsKeptOnlyWhenTheServerAcceptsIt() {
        List<Object> results = new ArrayList<>();
        // Collects either the Boolean result or the failure message, in call order.
        HttpCallback<Boolean> callback = new HttpCallback<Boolean>(null) {
            @Override
            public void onSucceed(Boolean result) {
                results.add(result);
            }

            @Override
            public void onFail(Exception e) {
                results.add(e.getMessage());
            }
        };
        // Logged out, the server refuses the change.
        GTPushManager.INSTANCE.uploadPushStatus(main.get(), 0, callback);
        TestBackend.settle();
        // A refused change leaves the stored push state empty.
        assertEquals("", GTPushManager.INSTANCE.getPushState());
        // The first entry must be the failure message from the refused call, not a Boolean.
        assertEquals("\u8bf7\u6c42\u5931\u8d25", results.get(0));

        login(PhoneLoginActivity.class, "13800000004", "pw");
        GTPushManager.INSTANCE.uploadPushStatus(main.get(), 0, callback);
        TestBackend.settle();
        // Once logged in, the server accepts the change and the state is stored as the string "0".
        assertEquals("0", GTPushManager.INSTANCE.getPushState());
        // The last entry is the outcome of the second call, which must be TRUE.
        assertEquals(Boolean.TRUE, results.get(results.size() - 1));
    }
}
