/*
 * Removes the current image from a love group. The background step records the image's path for
 * the group detail screen and deletes it from the database. The UI step then updates the shared
 * image list, the pager and the title, or finishes when no image is left.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;

import java.util.ArrayList;

class RemoveImageTask extends AsyncTask<Void, Void, Void> {
    final PhotoPreviewActivity activity;

    RemoveImageTask(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The static list is created on first use, and each removal adds its path to it.
        if (PhotoLoveGroupDetailActivity.pendingRemovePaths == null) {
            PhotoLoveGroupDetailActivity.pendingRemovePaths = new ArrayList();
        }
        PhotoLoveGroupDetailActivity.pendingRemovePaths.add(this.activity.currentImage.getImgPath());
        ArrayList<String> removePaths = new ArrayList();
        removePaths.add(this.activity.currentImage.getImgPath());
        // The database call gets its own one-element list, separate from the shared pending list.
        PhotoSearchDbHelper.getInstance().removeLoveImagesByPath(this.activity.loveId, removePaths);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.activity.removeLoveDialog != null && this.activity.removeLoveDialog.isShowing()) {
            this.activity.removeLoveDialog.dismiss();
        }
        if (!(PhotoPreviewActivity.imageList == null || PhotoPreviewActivity.imageList.isEmpty())) {
            PhotoPreviewActivity.imageList.remove(this.activity.currentImage);
        }
        this.activity.pagerAdapter.notifyDataSetChanged();
        this.activity.photoEventHandler.showToast("移除成功");
        // Removing the last image ends the preview with a result.
        if (PhotoPreviewActivity.imageList.isEmpty()) {
            this.activity.finishWithResult();
            return;
        }
        // Keeps the index in range after a removal. For example, with 5 images at index 4, removal
        // leaves 4 images and the index becomes 3. An index still inside the range now points to
        // the image that followed.
        if (this.activity.currentIndex >= PhotoPreviewActivity.imageList.size()) {
            this.activity.currentIndex = PhotoPreviewActivity.imageList.size() - 1;
        }
        this.activity.currentImage = PhotoPreviewActivity.imageList.get(this.activity.currentIndex);
        this.activity.updatePageTitle(this.activity.currentIndex, PhotoPreviewActivity.imageList.size());
    }
}
