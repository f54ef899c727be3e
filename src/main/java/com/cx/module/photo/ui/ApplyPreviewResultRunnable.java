/*
 * Applies what the preview screen left in its static fields to the group detail screen. With no
 * preview data it deletes the initially selected paths from the adapter and posts a refresh that
 * clears the selection. Otherwise it appends each preview path to the shared keywordList and drops
 * the image from the selected group. It then deletes those paths and posts a refresh that ends in
 * exitIfEmpty. Both cases finish by starting the preview's timeout timer.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

/**
 * 应用预览界面的结果
 */
class ApplyPreviewResultRunnable implements Runnable {
    final PhotoLoveGroupDetailActivity activity;

    ApplyPreviewResultRunnable(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList<String> originPaths = PhotoPreviewActivity.initialSelectedPaths;
        ArrayList<ImagesModel> previewDataList = PhotoPreviewActivity.previewDataList;
        // A null list and an empty list take the same branch.
        if (previewDataList == null || previewDataList.size() <= 0) {
            this.activity.adapter.deleteImages(originPaths, false);
            this.activity.handler.post(new RefreshAfterRemoveFailRunnable(this));
        } else {
            // keywordList is created on first use and is only appended to here.
            if (BaseSearchGroupActivity.keywordList == null) {
                BaseSearchGroupActivity.keywordList = new ArrayList<>();
            }
            for (ImagesModel image : previewDataList) {
                BaseSearchGroupActivity.keywordList.add(image.getPath());
                if (PhotoLoveGroupActivity.selectedGroup != null) {
                    PhotoLoveGroupActivity.selectedGroup.items.remove(image);
                    PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                }
            }
            this.activity.adapter.deleteImages(BaseSearchGroupActivity.keywordList, true);
            this.activity.handler.post(new RefreshAfterRemoveRunnable(this));
        }
        PhotoPreviewActivity.startTimeoutTimer();
    }
}
