/*
 * Wraps one lazily created XExecutor that runs download tasks with between one and three core
 * threads. The executor is built on first getExecutor call, so setThreadCount only takes effect if
 * called before then.
 */
package com.meltavan.hbhx.basics.retrofit2.download;

import com.meltavan.hbhx.basics.retrofit2.download.task.PriorityBlockingQueue;
import com.meltavan.hbhx.basics.retrofit2.download.task.XExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * <p>
 *
 * @description 下载线程池
 **/
public class DownloadThreadPool {

    private static final TimeUnit TIME_UNIT = TimeUnit.HOURS;
    private static final int MAX_POOL_SIZE = 3;
    private static final int MIN_POOL_SIZE = 1;

    private int threadCount = MAX_POOL_SIZE;
    private volatile XExecutor executor;

    public XExecutor getExecutor() {
        if (null == executor) {
            synchronized (DownloadThreadPool.class) {
                if (null == executor) {
                    // Core size is threadCount, maximum three, idle keep-alive one hour;
                    // AbortPolicy throws RejectedExecutionException when a task cannot be
                    // accepted.
                    executor = new XExecutor(threadCount, MAX_POOL_SIZE, 1L, TIME_UNIT, new PriorityBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }

    /**
     * 设置线程池大小，范围[1-3]，取值默认为最大值
     *
     * @param count 线程数量
     */
    public void setThreadCount(int count) {
        // Clamps into [1, 3]: 0 becomes 1, 5 becomes 3, 2 stays 2.
        count = count <= MIN_POOL_SIZE ? MIN_POOL_SIZE : count;
        threadCount = count <= MAX_POOL_SIZE ? count : MAX_POOL_SIZE;
    }

    /**
     * 添加并运行线程任务
     *
     * @param runnable 要执行的任务
     */
    public void execute2(Runnable runnable) {
        // A null task is ignored rather than passed to the executor.
        if (null != runnable) {
            getExecutor().execute(runnable);
        }
    }

    /**
     * 删除任务
     *
     * @param runnable 要删除的任务
     */
    public void remove2(Runnable runnable) {
        if (null != runnable) {
            getExecutor().remove(runnable);
        }
    }

}
