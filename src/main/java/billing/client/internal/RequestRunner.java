/*
 * A Runnable that reports a failed consume: it calls the ConsumeCallback with an ERROR code and
 * the purchase token taken from the stored ConsumeParams.
 */
package billing.client.internal;

public final class RequestRunner implements Runnable {
    public final ConsumeCallback dispatcher;
    public final ConsumeParams bundleSource;

    public RequestRunner(ConsumeCallback consumeCallback, ConsumeParams consumeParams) {
        this.dispatcher = consumeCallback;
        this.bundleSource = consumeParams;
    }

    @Override
    public final void run() {
        ConsumeCallback consumeCallback = this.dispatcher;
        ConsumeParams consumeParams = this.bundleSource;
        // The token is read when run executes, not at construction.
        consumeCallback.onConsumeResponse(BillingResponseCode.ERROR, consumeParams.getPurchaseToken());
    }
}
