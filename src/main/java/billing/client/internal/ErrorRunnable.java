/*
 * Runnable that, when run, reports BillingResponseCode.ERROR to the stored callback through
 * onResult and does nothing else.
 */
package billing.client.internal;

public final class ErrorRunnable implements Runnable {
    public final ResultCallback listener;

    public ErrorRunnable(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(BillingResponseCode.ERROR);
    }
}
