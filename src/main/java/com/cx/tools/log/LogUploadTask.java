/*
 * Runs ClientActivation.activateIfUnactivated on an AsyncTask background thread; LogUploader
 * starts it instead of uploading when no user id is cached.
 */
package com.cx.tools.log;

import android.content.Context;
import android.os.AsyncTask;

import com.cx.tools.activation.ClientActivation;

final class LogUploadTask extends AsyncTask<Void, Void, Void> {
  final Context context;

  LogUploadTask(Context context) {
    this.context = context;
  }

  @Override
  protected Void doInBackground(Void... args) {
    ClientActivation activation = new ClientActivation(context);
    activation.activateIfUnactivated();
    return null;
  }
}
