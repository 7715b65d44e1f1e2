/*
 * Provides a shared cached thread pool that names its threads with an increasing number. It also
 * provides a SerialExecutor that runs queued tasks one at a time, in FIFO order, on that pool.
 */
package com.mobile.indiapp.message.other;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
	
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	
	private static final int MAX_POOL_SIZE = CPU_COUNT + 1;
	
	private static int corePoolSize = (2 < CPU_COUNT && 4 > CPU_COUNT)? MAX_POOL_SIZE : (6 > CPU_COUNT + 1)? CPU_COUNT + 1 : 6;
	
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			// The counter starts at 1 and is atomic, so threads created concurrently get distinct
			// numbers.
			return new Thread(r, "ThreadPoolExecutor #" + threadNumber.getAndIncrement());
		}
	};
	
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(threadFactory);
	
	/**
	 * Runs submitted tasks one after another on {@link #EXECUTOR}.
	 */
	public static class SerialExecutor implements Executor {
        /**
         * Both tasks and active are read and written only inside synchronized methods of this
         * executor.
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        protected synchronized void scheduleNext() {
            // poll returns null on an empty queue, which clears active so the next execute starts
            // a new chain.
            if ((active = tasks.poll()) != null) {
                EXECUTOR.execute(active);
            }
        }

        @Override
		public synchronized void execute(final Runnable r) {
        	// Each task is wrapped so that its end, even by throwing, hands the next queued task
        	// to the pool.
        	tasks.offer(new Runnable() {
				@Override
				public void run() {
					try {
	                    r.run();
	                } finally {
	                    scheduleNext();
	                }
				}
			});
        	
            // A chain is started only when nothing is running; otherwise the running wrapper's
            // finally picks this task up.
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
