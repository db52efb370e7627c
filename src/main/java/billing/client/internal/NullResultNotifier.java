/*
 * A Runnable that, when run, reports an ERROR code with a null details list to the stored
 * SkuDetailsListener.
 */
package billing.client.internal;

public final class NullResultNotifier implements Runnable {
    /**
     * Holds the SkuDetailsListener passed to the constructor.
     */
    public final SkuDetailsListener billingClientLifecycleManager;

    public NullResultNotifier(SkuDetailsListener skuDetailsListener) {
        this.billingClientLifecycleManager = skuDetailsListener;
    }

    @Override
    public final void run() {
        SkuDetailsListener billingClientLifecycleManager = this.billingClientLifecycleManager;
        billingClientLifecycleManager.onSkuDetailsResponse(BillingResponseCode.ERROR, null);
    }
}
