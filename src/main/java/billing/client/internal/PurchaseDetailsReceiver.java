/*
 * Turns a ResultReceiver result into a BillingResult for a PurchaseDetailsListener. The response
 * code is kept as given, and the debug message is read from the result bundle, with the string
 * "BillingClient" passed to the bundle reader. The service argument is not stored.
 */
package billing.client.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.billing.collect.BillingBundles;

public final class PurchaseDetailsReceiver extends ResultReceiver {
    public final PurchaseDetailsListener listener;

    public PurchaseDetailsReceiver(BillingClient service, Handler handler, PurchaseDetailsListener listener) {
        // With a handler given, ResultReceiver delivers onReceiveResult on that handler's thread.
        super(handler);
        this.listener = listener;
    }

    @Override
    public final void onReceiveResult(int responseCode, Bundle dataBundle) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(BillingBundles.getDebugMessageFromBundle(dataBundle, "BillingClient"));
        BillingResult result = builder.build();

        listener.onPurchaseDetails(result);
    }
}
