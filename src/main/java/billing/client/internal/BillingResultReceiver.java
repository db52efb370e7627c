/*
 * Receives a result through the Android ResultReceiver mechanism, turns its bundle into an
 * ErrorInfo with BillingBundles and hands it to the stored FailureCallback.
 */
package billing.client.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import app.billing.collect.BillingBundles;

public final class BillingResultReceiver extends ResultReceiver {
    public final FailureCallback failureCallback;

    /**
     * The BillingClient argument is not kept, and results are delivered on the given handler's
     * thread.
     */
    public BillingResultReceiver(BillingClient billingClient, Handler handler, FailureCallback failureCallback) {
        super(handler);
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onReceiveResult(int i, @androidx.annotation.Nullable Bundle bundle) {
        // The result code is ignored, so only the bundle, which may be null, shapes the reported
        // error.
        this.failureCallback.onFailure(BillingBundles.createResultFromBundle(bundle, "BillingClient"));
    }
}
