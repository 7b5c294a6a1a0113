package com.meltavan.hbhx.basics.retrofit2.download.task;

import java.util.Comparator;

/**
 * 下载任务队列：可比较的任务按优先级出队，其余任务视为同级
 */
public class PriorityBlockingQueue<E> extends java.util.concurrent.PriorityBlockingQueue<E> {

    public PriorityBlockingQueue() {
        super(11, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                if (a instanceof Comparable && b instanceof Comparable) {
                    return ((Comparable<Object>) a).compareTo(b);
                }
                return 0;
            }
        });
    }
}
