/*
 * Deletes the current image through sdcardData off the UI thread, and removes its search-database
 * rows by path only when that delete succeeds. Back on the UI thread, success removes the image
 * from the preview, flags the often-use screen for refresh and posts NEED_PHOTO_REFRESH on
 * EventBus; failure shows a toast.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.db.PhotoSearchDbHelper;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("rawtypes")
class DeleteImageTask extends AsyncTask {

    final PhotoPreviewActivity activity;

    DeleteImageTask(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    protected Boolean deleteImage(Void... params) {
        boolean removeResult = activity.sdcardData.deleteImage(activity.currentImage);
        if (removeResult) {
            PhotoSearchDbHelper.getInstance().deletePhotosByPath(activity.currentImage.getImgPath());
        }
        return removeResult;
    }

    protected void onDeleteFinished(Boolean result) {
        super.onPostExecute(result);
        // Skips every UI step once the activity is finishing or destroyed, because the task can
        // complete after the screen has gone.
        if (activity.isFinishing() || activity.destroyed) return;

        if (result) {
            activity.onImageRemoved(activity.currentImage, "删除成功");
            PhotoOftenUseFragmentActivity.needRefresh = true;
            ModuleEvent event = new ModuleEvent<Boolean>();
            event.type = ModuleEvent.Type.NEED_PHOTO_REFRESH;
            EventBus.getDefault().post(event);
        } else {
            ToastUtils.showToast(activity.context, "删除失败");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return deleteImage();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        onDeleteFinished((Boolean) result);
    }
}
