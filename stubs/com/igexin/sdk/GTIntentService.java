// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (SDK not served by any registry here).
// The app extends it and declares its subclass as a <service> in its manifest; PushManager hands it the
// client id.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    public void onReceiveClientId(Context context, String clientid) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
