/*
 * Builds one process-wide ExecutorService when the class is first loaded, backed by a cached
 * thread pool whose threads get names from a shared, increasing counter.
 */
package app.android.gamestoreru.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorHolder {
    private static final int corePoolSize;
    private static int maximumPoolSize;
    private static final ThreadFactory threadFactory;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final ExecutorService executor;

    static {
        corePoolSize = cpuCount + 1;
        // The first branch holds only for exactly 3 processors, giving 4; otherwise the value is
        // cpuCount + 1 capped at 6, so 8 processors give 6.
        if (4 > cpuCount && 2 < cpuCount) {
            maximumPoolSize = corePoolSize;
        } else {
            maximumPoolSize = cpuCount + 1 <= 6 ? cpuCount + 1 : 6;
        }

        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {

                // getAndIncrement keeps names unique even when threads are created concurrently:
                // "#1" first, then "#2".
                return new Thread(r, "ThreadPoolExecutor #" + threadNumber.getAndIncrement());
            }
        };
        executor = Executors.newCachedThreadPool(threadFactory);
    }


}
