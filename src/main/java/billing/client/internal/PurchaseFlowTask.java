/*
 * Callable that starts the purchase flow by handing the extras bundle, the activity and the
 * ResultReceiver to the client's launchPurchaseFlow, returning null.
 */
package billing.client.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

public final class PurchaseFlowTask implements Callable<Void> {
    public final BillingClient service;
    public final Bundle extras;
    public final Activity activity;
    public final ResultReceiver receiver;

    public PurchaseFlowTask(BillingClient service, Bundle extras, Activity activity, ResultReceiver receiver) {
        this.service = service;
        this.extras = extras;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public final Void call() throws Exception {
        // Results come back through the ResultReceiver rather than through this Callable's return
        // value.
        service.launchPurchaseFlow(extras, activity, receiver);
        return null;
    }
}
