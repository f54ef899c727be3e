/*
 * Carries one holiday-check result into the main thread. When run, it hands the stored values to
 * the checker's callback, if one is set. It then starts a log upload with the application context,
 * whether or not a callback exists.
 */
package com.cx.module.photo.holiday;

import com.cx.tools.log.LogUploader;

class CallbackDispatcher implements Runnable {
    final HolidayChecker checker;
    final boolean checkResult;
    final int type;
    final String name;

    CallbackDispatcher(HolidayChecker checker, boolean checkResult, int type, String name) {
        this.checker = checker;
        this.checkResult = checkResult;
        this.type = type;
        this.name = name;
    }

    @Override
    public void run() {
        if (checker.callback != null) {
            checker.callback.onResult(this.checkResult, this.type, this.name);
        }

        // This runs even when the callback is null, so every posted result triggers an upload.
        LogUploader.startLogUpload(checker.context.getApplicationContext());
    }
}
