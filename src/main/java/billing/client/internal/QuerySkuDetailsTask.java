/*
 * Callable that runs the client's querySkuDetails with the stored sku, sku list and listener,
 * returning null, so results arrive only through the listener.
 */
package billing.client.internal;

import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsTask implements Callable<Void> {
    public final BillingClient service;
    public final String sku;
    public final List<String> skus;
    public final SkuDetailsListener listener;

    /**
     * The skuType argument is not stored and never reaches the query.
     */
    public QuerySkuDetailsTask(BillingClient service, String sku, List<String> skus, final String skuType, SkuDetailsListener listener) {
        this.service = service;
        this.sku = sku;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final Void call() throws Exception {
        service.querySkuDetails(sku, skus, null, listener);
        return null;
    }
}
