/*
 * A thread factory that lets the JDK default factory create each thread and then names it
 * PlayBillingLibrary-N, where N counts up from 1 for each factory instance.
 */
package billing.client.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * getAndIncrement keeps names unique when threads are created concurrently: the first thread
     * gets 1 and the second gets 2.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * The client argument is not stored.
     */
    public PlayThreadFactory(BillingClient billingClient) {}

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        int andIncrement = threadCounter.getAndIncrement();
        thread.setName(new StringBuilder(30).append("PlayBillingLibrary-").append(andIncrement).toString());
        return thread;
    }
}
