/*
 * Callable that runs BillingClient.queryPurchaseHistory for one sku and reports the result to the
 * history listener, returning null.
 */
package billing.client.internal;

import java.util.concurrent.Callable;

public final class ConsumeTask implements Callable<Void> {
    public final BillingClient service;
    public final String sku;
    public final PurchaseHistoryListener listener;

    public ConsumeTask(BillingClient service, String sku, PurchaseHistoryListener listener) {
        this.service = service;
        this.sku = sku;
        this.listener = listener;
    }

    @Override
    public final Void call() throws Exception {
        PurchaseListHolder holder = BillingClient.queryPurchaseHistory(service, sku);
        // The holder supplies both arguments, getDetails for the result and getItems for the
        // records, and they are passed on without a null check.
        listener.onPurchaseHistoryResponse(holder.getDetails(), holder.getItems());
        return null;
    }
}
