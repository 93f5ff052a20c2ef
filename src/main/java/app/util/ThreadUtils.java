/*
 * Provides shared executors and a helper that runs work on the main thread. threadPool,
 * fixedThreadPool, cachedThreadPool and serialExecutor are independent of each other; tasks given
 * to serialExecutor run one at a time, in submission order, on a single maximum-priority thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device, corePoolSize is 5 and maxPoolSize is 9.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The work queue is unbounded, so once corePoolSize threads are busy, new tasks wait in it and
     * the pool does not add threads toward maxPoolSize.
     */
    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            1, keepAliveUnit,
            new LinkedBlockingDeque<>(),
            new ThreadFactory() {
                // Starts at 1, so the first pool thread is named scanart-pool-thread-1.
                private final AtomicInteger threadCount = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "scanart-pool-thread-" + threadCount.getAndIncrement());
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            }
    );

    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(2);
    public static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    public static final Executor serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = threadFactory.newThread(r);
            thread.setName("scanart-serial-thread");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    });

    public static void runOnMainThread(Runnable runnable) {
        // Off the main thread the runnable is posted and runs later; on the main thread it runs
        // before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

}
