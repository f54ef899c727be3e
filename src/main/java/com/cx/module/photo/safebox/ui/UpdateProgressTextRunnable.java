/*
 * Rewrites the progress dialog's text from the owner's current addedCount and totalCount, as read
 * when this runs rather than when it was posted.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;

import com.cx.module.photo.R;

class UpdateProgressTextRunnable implements Runnable {

    final AddProgressCallback callback;

    UpdateProgressTextRunnable(final AddProgressCallback addProgressCallback) {
        callback = addProgressCallback;
    }

    @Override
    public void run() {
        // With addedCount 3 and totalCount 10, the progress string is formatted with 3 and 10.
        // progressText must already exist from showProgress.
        callback.task.owner.progressText
                .setText(Html
                        .fromHtml(callback.task.owner.activity
                                .getString(
                                        R.string.photo_secret_add_progress_text,
                                        callback.task.owner.addedCount,
                                        callback.task.owner.totalCount)));
    }
}
