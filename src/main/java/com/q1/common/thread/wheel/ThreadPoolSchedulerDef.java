/*
 * Posts work to the Android main thread through one shared PoolService. threadPool ignores its
 * type argument and always returns the same main-thread pool. That pool's run queues the Runnable
 * on a Handler bound to the main Looper and returns at once, so the task runs later even when run
 * is called from the main thread.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程调度：getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable) 把任务投递到主线程
 */
public class ThreadPoolSchedulerDef {

    private static final ThreadPoolSchedulerDef INSTANCE = new ThreadPoolSchedulerDef();
    private final PoolService poolService = new PoolService();

    public static ThreadPoolSchedulerDef getInstance() {
        return INSTANCE;
    }

    public PoolService getPoolService() {
        return poolService;
    }

    public static class PoolService {
        private final ThreadPool mainPool = new ThreadPool() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void run(Runnable runnable) {
                handler.post(runnable);
            }
        };

        public ThreadPool threadPool(ThreadPoolType type) {
            return mainPool;
        }
    }

    public interface ThreadPool {
        void run(Runnable runnable);
    }
}
