/*
 * Copies a source file to a target file off the UI thread, and registers the target's absolute
 * path with the DataLoader only when the copy succeeds. The outcome appears on the UI thread as a
 * save-success or save-error toast. ShareDownloadClickListener passes the cached file as the
 * source and a PNG in the photos directory as the target.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cx.module.data.center.DataLoader;
import com.cx.module.photo.R;

import java.io.File;

@SuppressWarnings("rawtypes")
class SaveImageTask extends AsyncTask {

    final ShareDownloadClickListener owner;
    final String path;
    final File file;
    final DataLoader dataTask;

    SaveImageTask(ShareDownloadClickListener owner, String path, File file, DataLoader dataTask) {
        this.owner = owner;
        this.path = path;
        this.file = file;
        this.dataTask = dataTask;
    }

    protected Boolean saveImageInBackground(Void... params) {
        // copyFile's boolean is the only success signal, and false skips registration and leads to
        // the error toast.
        boolean isSaveImg = owner.activity.copyFile(path, file.getPath());
        if (isSaveImg) {
            dataTask.putFile(file.getAbsolutePath());
        }
        return isSaveImg;
    }

    protected void onSaveFinished(Boolean isSaveImg) {
        if (isSaveImg) {
            Toast.makeText(owner.activity.context, owner.activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity.context, owner.activity.getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return saveImageInBackground();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        onSaveFinished((Boolean) result);
    }
}
