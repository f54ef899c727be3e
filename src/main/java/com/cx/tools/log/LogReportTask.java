/*
 * Runs LogUploadManager.checkPendingLogs on an AsyncTask background thread; LogUploader starts it
 * at most once per cycle.
 */
package com.cx.tools.log;

import android.content.Context;
import android.os.AsyncTask;

import com.cx.tools.upload.LogUploadManager;

final class LogReportTask extends AsyncTask<Void, Void, Void> {
  final Context context;

  LogReportTask(Context context) {
    this.context = context;
  }

  @Override
  protected Void doInBackground(Void... args) {
    LogUploadManager lm = new LogUploadManager(context);
    lm.checkPendingLogs();
    return null;
  }
}
