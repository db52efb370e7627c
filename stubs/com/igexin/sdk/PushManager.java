// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (SDK not served by any registry here).
// There is no push server: initialize() gives this install a client id, made once and kept in this
// stand-in's own preferences, to the app's GTIntentService subclass declared in its manifest, on the
// main thread.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {}

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        // Nothing to prepare: there is no push server behind this stand-in.
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        GTIntentService service = findService(app);
        if (service == null) {
            Log.w(TAG, "no GTIntentService declared in the manifest");
            return;
        }
        String clientId = cid;
        new Handler(Looper.getMainLooper()).post(() -> service.onReceiveClientId(app, clientId));
    }

    private static GTIntentService findService(Context app) {
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) {
                return null;
            }
            for (ServiceInfo info : services) {
                Class<?> c;
                try {
                    c = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (GTIntentService.class.isAssignableFrom(c)) {
                    return (GTIntentService) c.getDeclaredConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot reach the app's GTIntentService", e);
        }
        return null;
    }
}
