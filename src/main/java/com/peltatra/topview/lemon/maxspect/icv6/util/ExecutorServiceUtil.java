/*
 * Keeps one shared cached thread pool behind a lazily created instance; mExecute hands work to
 * that pool, which starts threads as needed and reuses idle ones.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:线程池
 */

public class ExecutorServiceUtil {

    private static ExecutorServiceUtil executorServiceUtil;
    private ExecutorService cachedThreadPool;

    public ExecutorServiceUtil() {
        newCachedThreadPool();
    }

    private void newCachedThreadPool() {
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public static ExecutorServiceUtil getInstance() {
        // The class lock stops two threads from each creating an instance on first use.
        synchronized (ExecutorServiceUtil.class) {
            if (executorServiceUtil == null) {
                executorServiceUtil = new ExecutorServiceUtil();
            }
        }

        return executorServiceUtil;
    }

    public void mExecute(Runnable command) {
        cachedThreadPool.execute(command);
    }
}
