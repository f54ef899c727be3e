/*
 * Runs the holiday check off the main thread and delivers its result back on the main thread.
 * start launches the shared check task on a new thread, and the task calls postResult. postResult
 * wraps the result in a dispatcher and posts it to the main-looper handler, which runs the stored
 * callback.
 */
package com.cx.module.photo.holiday;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HolidayChecker {
    Context context;

    protected Runnable checkTask = new HolidayCheckTask(this);

    protected HolidayCallback callback;

    /**
     * The handler is bound to the main looper, so callbacks run on the UI thread whatever thread
     * calls postResult.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public HolidayChecker(Context context, HolidayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    final void postResult(boolean result, int type, String name) {
        handler.post(new CallbackDispatcher(this, result, type, name));
    }

    public void start() {
        // Each call starts a separate thread running the same task, so calling start twice
        // produces two callbacks.
        new Thread(checkTask).start();

    }


}
