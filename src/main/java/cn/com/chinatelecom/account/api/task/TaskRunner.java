/*
 * Runs tasks one at a time, in the order they are submitted, on a single shared background thread.
 */
package cn.com.chinatelecom.account.api.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程上依次执行任务
 */
public class TaskRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ct-account-task");
            // A daemon thread does not keep the JVM alive. Because there is one worker, a slow
            // task delays every task queued behind it.
            thread.setDaemon(true);
            return thread;
        }
    });

    protected static void runAsync(Runnable task) {
        executor.execute(task);
    }
}
