/*
 * A thread pool that starts threads on demand and lets them expire quickly. It has zero core
 * threads, a SynchronousQueue and a limit of 200, so each task is handed straight to an idle or a
 * new thread. A task arriving while all 200 threads are busy is refused by the executor's default
 * rejection handling. Callers normally get the lazily created shared instance through
 * Companion.getInstance().
 */
package app.manager;


import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager extends java.util.concurrent.ThreadPoolExecutor {
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.ThreadPoolManager.Companion Companion = new Companion();
    /**
     * volatile makes the double-checked read in getInstance see a fully built pool.
     */
    @org.jetbrains.annotations.Nullable()
    private static volatile app.manager.ThreadPoolManager instance;
    
    public ThreadPoolManager() {
        // With no core threads, idle threads end after 30 ms, so an idle pool holds no threads.
        super(0, 200, 30L, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        // Double-checked lazy singleton.
        @org.jetbrains.annotations.NotNull()
        public final app.manager.ThreadPoolManager getInstance() {
            if (instance == null) {
                synchronized (ThreadPoolManager.class) {
                    if (instance == null) {
                        instance = new ThreadPoolManager();
                    }
                }
            }
            return instance;
        }
    }
}
