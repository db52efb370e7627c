/*
 * A Runnable that notifies the stored PurchaseListener of an ERROR with an empty list, so
 * listeners receive a list instead of null.
 */
package billing.client.internal;

import app.billing.collect.ImmutableList;

public final class ResultDispatchRunner implements Runnable {
    public final PurchaseListener callback;

    public ResultDispatchRunner(PurchaseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onPurchasesUpdated(BillingResponseCode.ERROR, ImmutableList.emptyList());
    }
}
