/*
 * Shares one fixed thread pool through a lazily created singleton; the pool is built on first
 * request.
 */
package com.cx.module.hotspot;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    public static ThreadPoolManager instance = null;

    private ExecutorService executor = null;

    private int cpuCount = 0;

    static final int Max_Threads = 3;

    ThreadPoolManager() {
        cpuCount = Runtime.getRuntime().availableProcessors();
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized ExecutorService getExecutor() {
        // A shut-down pool is replaced, so getExecutor after shutdownExecutor returns a fresh
        // pool.
        if (executor == null || executor.isShutdown()) {
            int realThreads = cpuCount * 2;
            // Size is twice the processor count, capped at 3: one processor gives 2 threads, four
            // give 3.
            executor = Executors.newFixedThreadPool((realThreads <= Max_Threads) ? realThreads : Max_Threads);
        }
        return executor;
    }

    public synchronized void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
