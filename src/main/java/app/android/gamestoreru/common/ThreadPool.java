/*
 * Supplies one shared cached executor whose threads are named with an increasing number.
 */
package app.android.gamestoreru.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int maxPoolSize = cpuCount + 1;
    private static int poolSize;

    static {
        // In effect poolSize is min(cpuCount + 1, 6): 3 CPUs give 4 through the first branch, 8
        // give 6 through the second, and 2 give 3 through the last.
        if (4 > cpuCount && 2 < cpuCount) {
            poolSize = maxPoolSize;
        } else if (6 < cpuCount + 1) {
            poolSize = 6;
        } else {
            poolSize = cpuCount + 1;
        }
    }


    private static final ThreadFactory threadFactory = new ThreadFactory() {

        // Atomic, so threads created at the same moment still get distinct names "#1", "#2" and so
        // on.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolExecutor #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * A cached pool reuses idle threads and creates new ones without a fixed upper bound.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(threadFactory);

}
