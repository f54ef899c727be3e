/*
 * Wraps a TidyListener so that each callback is re-posted to a Handler, by default on the main
 * looper, instead of running on the caller's thread. Each method wraps this listener and its
 * arguments in a small Runnable and posts it with zero delay. Tasks posted to one handler keep
 * their call order, but none runs inside the caller.
 */
package com.cx.tidy.photo;

import android.os.Handler;
import android.os.Looper;

public class HandlerTidyListener implements TidyListener {

    protected TidyListener target;

    protected Handler handler;

    public HandlerTidyListener(TidyListener target) {
        // With no handler given, callbacks go to the main looper, so a scan running on a worker
        // thread can drive UI listeners.
        this(target, new Handler(Looper.getMainLooper()));
    }

    public HandlerTidyListener(TidyListener l, Handler handler) {
        target = l;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.postDelayed(new OnStartRunnable(this), 0);
    }

    @Override
    public void onItemStart(TidyItem task) {
        handler.postDelayed(new NotifyItemStartTask(this, task), 0);
    }

    @Override
    public void onItemUpdated(TidyItem task, int total, int cleared, boolean finish) {
        handler.postDelayed(new NotifyItemUpdatedTask(this, task, total, cleared, finish), 0);
    }

    @Override
    public void onFinish() {
        handler.postDelayed(new NotifyFinishTask(this), 0);
    }

    @Override
    public void onItemAdded(TidyItem task) {
        handler.postDelayed(new NotifyItemAddedTask(this, task), 0);
    }

}
