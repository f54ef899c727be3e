/*
 * Wraps each pool task so two queued futures can be ranked by the task they run. Ranking delegates
 * to the wrapped Runnable or Callable only when both are non-null, of the same class and
 * Comparable; otherwise the futures count as equal. A null other ranks after this one, and a
 * future compared with itself returns 0.
 */
package com.cx.module.photo.safebox.upload;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable {

    final PriorityThreadPool pool;
    private Object           task;

    public PriorityFutureTask(final PriorityThreadPool pool, Runnable runnable, V value) {
        super(runnable, value);
        this.pool = pool;
        this.task = runnable;
    }

    public PriorityFutureTask(final PriorityThreadPool pool, Callable<V> callable) {
        super(callable);
        this.pool = pool;
        this.task = callable;
    }

    public int compareTasks(PriorityFutureTask<V> other) {
        if (this == other) {
            return 0;
        } else if (other == null) {
            return -1;
        } else {
            boolean canCompare = (this.task != null) &&
                                         (other.task != null) &&
                                         (this.task.getClass().equals(other.task.getClass())) &&
                                         (this.task instanceof Comparable);
            if (canCompare) {
                // Delegation uses the raw Comparable, so the wrapped task's own compareTo decides
                // the order.
                return ((Comparable) this.task).compareTo(other.task);
            } else {
                return 0;
            }
        }
    }

    @Override
    public int compareTo(Object another) {
        // The cast assumes the queue holds only PriorityFutureTask; any other element throws
        // ClassCastException here.
        return compareTasks((PriorityFutureTask<V>) another);
    }
}
