/*
 * Callable that acknowledges a purchase by passing the stored params and callback to the client's
 * acknowledgePurchase. It returns null, so the outcome reaches callers only through the
 * ResultCallback.
 */
package billing.client.internal;

import java.util.concurrent.Callable;

public final class LaunchFlowTask implements Callable<Void> {
    public final BillingClient service;
    public final AcknowledgeParams params;
    public final ResultCallback listener;

    public LaunchFlowTask(BillingClient service, AcknowledgeParams params, ResultCallback listener) {
        this.service = service;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Void call() throws Exception {
        service.acknowledgePurchase(params, listener);
        return null;
    }
}
