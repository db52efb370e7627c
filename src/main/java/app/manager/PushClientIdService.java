package app.manager;

import android.content.Context;

import com.igexin.sdk.GTIntentService;

import app.audio.AppPreferences;

/**
 * Receives the push client id from the push SDK: it is kept under key_push_cid and uploaded.
 */
public class PushClientIdService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        AppPreferences.Companion.getInstance().saveString("key_push_cid", clientId);
        GTPushManager.INSTANCE.uploadPushId(clientId);
    }
}
