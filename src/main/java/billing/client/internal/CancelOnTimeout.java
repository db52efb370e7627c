/*
 * A Runnable meant to run after a delay: if the watched Future is still pending, it interrupts the
 * task, logs a warning and then runs an optional fallback.
 */
package billing.client.internal;

import app.billing.collect.BillingBundles;
import java.util.concurrent.Future;

public final class CancelOnTimeout implements Runnable {
    public final Future future;
    public final Runnable fallback;

    public CancelOnTimeout(Future future, Runnable fallback) {
        this.future = future;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable fallback = this.fallback;
        // A task that already finished or was cancelled is left alone, so the fallback never runs
        // after a normal completion.
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            BillingBundles.logWarning("BillingClient", "Async task is taking too long, cancel it!");
            // With a null fallback, the only trace of the cancellation is the log line.
            if (fallback != null) {
                fallback.run();
            }
        }
    }
}
