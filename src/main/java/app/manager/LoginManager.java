/*
 * Keeps the logged-in user's session in AppPreferences and tells listeners about logins. Being
 * logged in only means "user_token" is non-empty. Name, head, age and member flag are stored under
 * keys suffixed with the current user id and are written only while logged in. notifyLoginCallBack
 * runs the registered callbacks, refreshes the profile through fetchUserInfo and hands off to
 * GTPushManager. loginOut clears that data, then the token, then the id, in the order the save
 * guards require.
 */
package app.manager;

import app.audio.AppPreferences;
import app.ui.style.EnvConfig;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.draveria.android.http.api.GetUserInfoApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.UserDataModel;
import com.draveria.android.ui.activity.EmailLoginActivity;
import com.draveria.android.ui.activity.MainActivity;
import com.draveria.android.ui.activity.PhoneLoginActivity;

import java.util.Iterator;

public final class LoginManager {
    @org.jetbrains.annotations.NotNull()
    private static final java.util.concurrent.ConcurrentLinkedQueue<app.manager.LoginManager.LoginCallback> callbacks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.LoginManager INSTANCE = new LoginManager();
    
    private LoginManager() {
        super();
    }
    
    public static final void fetchUserInfo() {
        if (!INSTANCE.isLoggedIn()) {
            return;
        }
        MainActivity activity = AppManager.Companion.getInstance().getMainActivity();
        // instanceof is false for null too, so a missing main activity also skips the request.
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        EasyHttp.post(activity)
                .api(new GetUserInfoApi())
                .request(new HttpCallback<HttpData<UserDataModel>>(null) {
                    @Override
                    public void onSucceed(@org.jetbrains.annotations.NotNull()
                    HttpData<UserDataModel> data) {
                        // A reply without a model leaves stored fields untouched. Otherwise each
                        // field is saved under the id current when the reply arrives, and is
                        // dropped if the user has logged out by then.
                        UserDataModel model = data.getData();
                        if (model != null) {
                            LoginManager manager = LoginManager.INSTANCE;
                            manager.saveUserName(model.getUserName());
                            manager.saveHead(model.getHeadIcon());
                            manager.saveAge(model.getAge());
                            manager.saveMemberFlag(model.getMemberFlag());
                        }
                    }
                });
    }
    
    public final void saveUserName(@org.jetbrains.annotations.Nullable()
    java.lang.String name) {
        if (isLoggedIn()) {
            // With user id 42 the key is "user_name_42", so the profiles of different accounts
            // don't overwrite each other.
            AppPreferences.Companion.getInstance().saveString("user_name_" + getUserId(), name);
        }
    }
    
    /**
     * Unlike the per-user saves this has no login check, so it can be set before the token. It has
     * to be set before those saves, since they build their keys from it.
     */
    public final void saveUserId(int userId) {
        AppPreferences.Companion.getInstance().saveInt("user_id", userId);
    }
    
    public final boolean isLoggedIn() {
        CharSequence token = AppPreferences.Companion.getInstance().getString("user_token");
        return token != null && token.length() > 0;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getUserName() {
        if (isLoggedIn()) {
            return AppPreferences.Companion.getInstance().getString("user_name_" + getUserId());
        }
        return null;
    }
    
    public final int getUserId() {
        // Defaults to 0 when never saved; loginOut sets it to -1.
        return AppPreferences.Companion.getInstance().getInt("user_id", 0);
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getHead() {
        if (isLoggedIn()) {
            return AppPreferences.Companion.getInstance().getString("user_head_" + getUserId());
        }
        return null;
    }
    
    public final void addLoginCallback(@org.jetbrains.annotations.NotNull()
    app.manager.LoginManager.LoginCallback callback) {
        callbacks.add(callback);
    }
    
    public final int getAge() {
        if (isLoggedIn()) {
            // -1 means the user is logged out or has no stored age.
            return AppPreferences.Companion.getInstance().getInt("user_age_" + getUserId(), -1);
        }
        return -1;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLoginPhone() {
        return AppPreferences.Companion.getInstance().getString("login_phone");
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.Class<? extends com.draveria.android.app.AppActivity> getLoginActivity() {
        return EnvConfig.INSTANCE.isEmailLogin() ? EmailLoginActivity.class : PhoneLoginActivity.class;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getLoginEmail() {
        return AppPreferences.Companion.getInstance().getString("login_email");
    }
    
    public final void saveMemberFlag(int memberFlag) {
        if (isLoggedIn()) {
            AppPreferences.Companion.getInstance().saveInt("user_member_flag_" + getUserId(), memberFlag);
        }
    }
    
    public final void saveLoginEmail(@org.jetbrains.annotations.NotNull()
    java.lang.String email) {
        AppPreferences.Companion.getInstance().saveString("login_email", email);
    }
    
    public final void saveLoginPhone(@org.jetbrains.annotations.NotNull()
    java.lang.String phone) {
        AppPreferences.Companion.getInstance().saveString("login_phone", phone);
    }
    
    public final void notifyLoginCallBack() {
        // The queue's iterator is weakly consistent, so a callback that removes itself during this
        // loop does not break it.
        Iterator<LoginCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLoginSuccess();
        }
        // fetchUserInfo sends nothing unless the token is already saved, so this method has to run
        // after it.
        fetchUserInfo();
        GTPushManager.INSTANCE.login();
    }
    
    public final boolean isVipUser() {
        // A flag of 1 or more counts as VIP. The -1 default, 0 and the -1 written by loginOut do
        // not.
        return isLoggedIn() && AppPreferences.Companion.getInstance().getInt("user_member_flag_" + getUserId(), -1) > 0;
    }
    
    public final void loginOut() {
        // Every listener is dropped, so a screen that wants the next login event has to register
        // again.
        callbacks.clear();
        // The per-user fields are cleared while still logged in, since their saves need a login.
        saveHead("");
        saveUserName("");
        saveMemberFlag(-1);
        // Emptying the token makes isLoggedIn false, so every later per-user save or read is
        // skipped.
        AppPreferences.Companion.getInstance().saveString("user_token", "");
        saveUserId(-1);
        // Runs after the token is cleared. It resets the push upload flag and resends the saved
        // client id.
        GTPushManager.INSTANCE.logout();
    }
    
    public final void saveHead(@org.jetbrains.annotations.Nullable()
    java.lang.String url) {
        if (isLoggedIn()) {
            AppPreferences.Companion.getInstance().saveString("user_head_" + getUserId(), url);
        }
    }
    
    public final void removeLoginCallback(@org.jetbrains.annotations.NotNull()
    app.manager.LoginManager.LoginCallback callback) {
        // Removes one matching instance; removing a callback that was never registered does
        // nothing.
        callbacks.remove(callback);
    }
    
    public final void saveAge(int age) {
        if (isLoggedIn()) {
            AppPreferences.Companion.getInstance().saveInt("user_age_" + getUserId(), age);
        }
    }
    
    /**
     * onLoginSuccess runs on whatever thread calls notifyLoginCallBack, before the profile refresh
     * is started.
     */
    public static abstract interface LoginCallback {
        
        public abstract void onLoginSuccess();
    }
}
