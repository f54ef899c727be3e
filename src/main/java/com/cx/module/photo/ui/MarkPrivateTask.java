/*
 * Takes the current image out of the collection by clearing its private mark and saving it through
 * the activity's storage. On success it shows a cancellation toast and the unpressed collection
 * icon.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

class MarkPrivateTask extends AsyncTask<Void, Void, Boolean> {
    final PreviewCollectionClickListener host;

    MarkPrivateTask(PreviewCollectionClickListener host) {
        this.host = host;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Preview listeners treat any value other than "private" as not collected, so this value
        // un-marks the image.
        this.host.activity.currentImage.setIsPrivate("null");
        return Boolean.valueOf(this.host.activity.sdcardData.updateImage(this.host.activity.currentImage));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A false result from updateImage leaves both the toast and the icon untouched.
        if (result.booleanValue()) {
            ToastUtils.showToast(this.host.activity.context, this.host.activity.getString(PhotoResourceIds.collection_cancel));
            this.host.activity.optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(//收藏取消图标
            		    PhotoDrawables.img_bottom_opt_collection_white);
        }
    }
}
