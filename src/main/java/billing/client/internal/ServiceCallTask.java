/*
 * Callable that consumes a purchase by passing the ConsumeParams and the ConsumeCallback to the
 * client's consume, returning null; the outcome and the purchase token reach callers through the
 * callback.
 */
package billing.client.internal;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable<Void> {
    public final BillingClient service;
    public final ConsumeParams request;
    public final ConsumeCallback listener;

    public ServiceCallTask(BillingClient service, ConsumeParams request, ConsumeCallback listener) {
        this.service = service;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final Void call() throws Exception {
        service.consume(request, listener);
        return null;
    }
}
