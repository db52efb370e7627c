/*
 * Callable that runs BillingClient.queryPurchases for one sku and returns the PurchasesResult
 * unchanged, so the caller reads the result from the Future instead of from a listener.
 */
package billing.client.internal;

import java.util.concurrent.Callable;

public final class GetBuyIntentTask implements Callable<Purchase.PurchasesResult> {
    public final BillingClient service;
    public final String sku;

    public GetBuyIntentTask(BillingClient service, String sku) {
        this.service = service;
        this.sku = sku;
    }

    @Override
    public final Purchase.PurchasesResult call() throws Exception {
        return BillingClient.queryPurchases(service, sku);
    }
}
