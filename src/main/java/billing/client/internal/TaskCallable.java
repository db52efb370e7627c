/*
 * Adapts a PurchaseTask to Callable so it can be submitted to an executor. It runs execute and
 * returns null when the task completes.
 */
package billing.client.internal;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final PurchaseTask task;

    public TaskCallable(PurchaseTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        task.execute();
        return null;
    }
}
