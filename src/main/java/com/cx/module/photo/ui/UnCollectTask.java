/*
 * Clears the current image's private mark and saves it through sdcardData off the UI thread. Back
 * on the UI thread, it removes the image from the preview with a success or failure message. The
 * result is kept in the activity's unCollectResult field, which both phases read.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.R;

@SuppressWarnings("rawtypes")
class UnCollectTask extends AsyncTask {

    final UnCollectClickListener owner;

    UnCollectTask(UnCollectClickListener owner) {
        this.owner = owner;
    }

    protected Boolean unCollectInBackground(Void... params) {
        // Only an image found in the static imageList is updated. Otherwise unCollectResult keeps
        // its earlier value, so a true left from a previous run is returned as success.
        if (PhotoPreviewActivity.imageList.contains(owner.activity.currentImage)) {
            // The private mark is set to the literal string "null", not to a null reference.
            owner.activity.currentImage.setIsPrivate("null");
            owner.activity.unCollectResult = owner.activity.sdcardData.updateImage(owner.activity.currentImage);
        }
        return owner.activity.unCollectResult;
    }

    protected void onUnCollectFinished(Boolean unCollectResult) {
        super.onPostExecute(unCollectResult);
        if (unCollectResult) {
            owner.activity.onImageRemoved(owner.activity.currentImage,
                    owner.activity.context.getString(R.string.un_collection_success_text));
            // Success and failure both remove the image and call sleepQuietly(200L) before
            // checking the dialog; only the message differs.
            owner.activity.sleepQuietly(200L);
            if (owner.dialog != null && owner.activity.unCollectResult) {
                owner.dialog.dismiss();
                owner.dialog = null;
            }
        } else {
            owner.activity.onImageRemoved(owner.activity.currentImage,
                    owner.activity.context.getString(R.string.un_collection_failed_text));
            owner.activity.sleepQuietly(200L);
            if (owner.dialog != null && owner.activity.unCollectResult) {
                owner.dialog.dismiss();
                owner.dialog = null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return unCollectInBackground();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        onUnCollectFinished((Boolean) result);
    }
}
