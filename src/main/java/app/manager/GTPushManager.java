/*
 * Registers this device's push client id with the server and reports the user's push on/off
 * status. init starts the push SDK. uploadPushId posts the id at most once per session, gated on a
 * live main activity and the static mUploadSuccess flag. login and logout clear that flag and
 * resend the id stored under "key_push_cid". uploadPushStatus posts a numeric status and, on a
 * successful reply, stores it so getPushState can return it later.
 */
package app.manager;

import app.audio.AppPreferences;
import app.audio.ContextCheckKt;

import android.util.Log;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.igexin.sdk.PushManager;
import com.draveria.android.http.api.UploadPushIdApi;
import com.draveria.android.http.api.uploadStateApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.ui.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GTPushManager {
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String TAG = "GTPushManager";
    /**
     * Shared by all callers. Once an upload reaches onSucceed, further uploadPushId calls do
     * nothing until login or logout sets it back to false.
     */
    private static boolean mUploadSuccess = false;
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.GTPushManager INSTANCE = new GTPushManager();
    
    private GTPushManager() {
        super();
    }
    
    public final void uploadPushId(@org.jetbrains.annotations.Nullable()
    java.lang.String clientId) {
        // A null or empty id is dropped before any network work, so the flag stays unchanged.
        if (clientId == null || clientId.length() == 0) {
            Log.i(TAG, "uploadPushId cid null");
            return;
        }
        // The request is tied to the main activity's lifecycle. Without a live activity nothing is
        // sent and the flag stays false, so a later call can retry.
        MainActivity activity = AppManager.Companion.getInstance().getMainActivity();
        if (!ContextCheckKt.isActivityAlive(activity)) {
            Log.i(TAG, "uploadPushId mainActivity \u9500\u6bc1");
            return;
        }
        if (mUploadSuccess) {
            Log.i(TAG, "uploadPushId \u5df2\u4e0a\u4f20\u6210\u529f\u8fc7  \u672c\u6b21\u4e0d\u5904\u7406");
            return;
        }
        // The body is a JSON object with a single clientId field.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("clientId", clientId);
        EasyHttp.post(activity)
                .api(new UploadPushIdApi())
                .json(map)
                .request(new HttpCallback<HttpData<String>>(null) {
                    @Override
                    public void onFail(@org.jetbrains.annotations.Nullable()
                    Exception e) {
                        super.onFail(e);
                        // Failure only logs. mUploadSuccess stays false, so the next call sends
                        // again.
                        Log.i(TAG, "uploadPushId failed " + (e == null ? null : e.getMessage()));
                    }
                    
                    @Override
                    public void onSucceed(@org.jetbrains.annotations.NotNull()
                    HttpData<String> data) {
                        Log.i(TAG, "uploadPushId success " + clientId);
                        mUploadSuccess = true;
                    }
                });
    }
    
    public final void savePushState(@org.jetbrains.annotations.NotNull()
    java.lang.String state) {
        AppPreferences.Companion.getInstance().saveString("dqq_new_key_push_state", state);
    }
    
    /**
     * An empty stored id, which is also the default when the key is missing, returns without
     * reaching uploadPushId.
     */
    public final void uploadSavedPushId() {
        String clientId = getPushId();
        if (clientId.length() == 0) {
            return;
        }
        uploadPushId(clientId);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPushState() {
        String state = AppPreferences.Companion.getInstance().getString("dqq_new_key_push_state", "");
        // A null read is turned into an empty string, so callers never see null.
        return state != null ? state : "";
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPushId() {
        String clientId = AppPreferences.Companion.getInstance().getString("key_push_cid", "");
        return clientId != null ? clientId : "";
    }
    
    /**
     * Resetting the flag first lets the saved id be sent again for the new session; otherwise an
     * earlier success would block it.
     */
    public final void login() {
        mUploadSuccess = false;
        uploadSavedPushId();
    }
    
    public final void init(@org.jetbrains.annotations.NotNull()
    android.app.Application app) {
        PushManager.getInstance().preInit(app);
        PushManager.getInstance().initialize(app);
    }
    
    public final void logout() {
        mUploadSuccess = false;
        uploadSavedPushId();
    }
    
    public final void uploadPushStatus(@org.jetbrains.annotations.NotNull()
    androidx.lifecycle.LifecycleOwner lifecycleOwner, int status, @org.jetbrains.annotations.Nullable()
    com.hjq.http.listener.HttpCallback<java.lang.Boolean> callback) {
        // The status goes out as its decimal string, e.g. 1 becomes "1", and that same string is
        // what savePushState stores on success.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("status", String.valueOf(status));
        EasyHttp.post(lifecycleOwner)
                .api(new uploadStateApi())
                .json(map)
                .request(new HttpCallback<HttpData<String>>(null) {
                    @Override
                    public void onFail(@org.jetbrains.annotations.Nullable()
                    Exception e) {
                        // The caller's callback gets a new Exception with a fixed message, not the
                        // original e.
                        super.onFail(e);
                        if (callback != null) {
                            callback.onFail(new Exception("\u8bf7\u6c42\u5931\u8d25"));
                        }
                    }
                    
                    @Override
                    public void onSucceed(@org.jetbrains.annotations.NotNull()
                    HttpData<String> data) {
                        // A reply can arrive and still report failure. Only data.isSuccess() saves
                        // the state and passes TRUE, and both failure paths leave the stored state
                        // as it was.
                        if (data.isSuccess()) {
                            GTPushManager.INSTANCE.savePushState(String.valueOf(status));
                            // A null callback is allowed; the state is still saved.
                            if (callback != null) {
                                callback.onSucceed(Boolean.TRUE);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(new Exception("\u8bf7\u6c42\u5931\u8d25"));
                            }
                        }
                    }
                });
    }
}
