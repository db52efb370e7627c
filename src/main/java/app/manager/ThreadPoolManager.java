package app.manager;

import kotlin.Metadata;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

@Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/draveria/android/manager/ThreadPoolManager;", "Ljava/util/concurrent/ThreadPoolExecutor;", "()V", "Companion", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ThreadPoolManager extends java.util.concurrent.ThreadPoolExecutor {
    @org.jetbrains.annotations.NotNull()
    public static final app.manager.ThreadPoolManager.Companion Companion = new Companion();
    @org.jetbrains.annotations.Nullable()
    private static volatile app.manager.ThreadPoolManager instance;
    
    public ThreadPoolManager() {
        super(0, 200, 30L, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());
    }
    
    @kotlin.Metadata(d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0005\u001a\u00020\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006"}, d2 = {"Lcom/draveria/android/manager/ThreadPoolManager$Companion;", "", "()V", "instance", "Lcom/draveria/android/manager/ThreadPoolManager;", "getInstance", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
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
