/*
 * One lazily created instance owns a fixed-size executor; execute hands each job to it, and
 * shutdown stops it with shutdownNow. Because getExecutor checks isShutdown, the next execute
 * after a shutdown builds a new pool instead of being rejected, and both paths lock the same
 * instance.
 */
package com.cx.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide pool for short background jobs, created lazily and rebuilt after shutdown.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance = null;

    private ExecutorService executor = null;

    static final int MAX_THREADS = 3;

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            // Twice the cores, capped at MAX_THREADS: one core gives 2 threads, two or more cores
            // give 3.
            int threads = Math.min(Runtime.getRuntime().availableProcessors() * 2, MAX_THREADS);
            executor = Executors.newFixedThreadPool(threads);
        }
        return executor;
    }

    public static void execute(Runnable task) {
        getInstance().getExecutor().execute(task);
    }

    /** Stops the running jobs; the next execute builds a fresh pool. */
    public static void shutdown() {
        ThreadPoolManager manager = getInstance();
        synchronized (manager) {
            if (manager.executor != null) {
                manager.executor.shutdownNow();
            }
        }
    }
}
