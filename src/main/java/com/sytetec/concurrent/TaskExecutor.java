/*
 * Submits tasks either to one background thread, which runs them one after another in submission
 * order, or to a shared pool of three threads that may run them at the same time.
 */
package com.sytetec.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService poolExecutor = Executors.newFixedThreadPool(3);

    public static void runOnSingleThread(Task task) {
        singleExecutor.submit(task);
    }

    public static void runOnPool(Task task) {
        poolExecutor.submit(task);
    }
}
