/*
 * Callable that fetches purchases for one sku through BillingClient.queryPurchases and hands the
 * result to the listener on whichever thread runs it; it returns null, so callers see the outcome
 * only through the listener.
 */
package billing.client.internal;

import app.billing.collect.ImmutableList;

import java.util.concurrent.Callable;

public final class AcknowledgeTask implements Callable<Void> {
    public final BillingClient service;
    public final String sku;
    public final PurchaseListener listener;

    public AcknowledgeTask(BillingClient service, String sku, PurchaseListener listener) {
        this.service = service;
        this.sku = sku;
        this.listener = listener;
    }

    @Override
    public final Void call() throws Exception {
        Purchase.PurchasesResult purchasesResult = BillingClient.queryPurchases(service, sku);
        if (purchasesResult.getPurchasesList() != null) {
            listener.onPurchasesResponse(purchasesResult.getBillingResult(), purchasesResult.getPurchasesList());
        } else {
            listener.onPurchasesResponse(purchasesResult.getBillingResult(), ImmutableList.emptyList());
        }
        return null;
    }
}
