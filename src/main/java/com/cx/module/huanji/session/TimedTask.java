package com.cx.module.huanji.session;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onTick every interval ms on a timer thread, at most count times; onTimeout follows the last
 * tick unless cancel or stop came first.
 */
public abstract class TimedTask {
    private Timer timer;
    private int ticks;

    public abstract void onTick();

    public abstract void onTimeout();

    public synchronized void start(final int count, int intervalMs) {
        cancel();
        ticks = 0;
        final Timer t = new Timer("TimedTask", true);
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                onTick();
                boolean last;
                synchronized (TimedTask.this) {
                    last = timer == t && ++ticks >= count;
                    if (last) {
                        cancel();
                    }
                }
                if (last) {
                    onTimeout();
                }
            }
        }, intervalMs, intervalMs);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void stop() {
        cancel();
    }
}
