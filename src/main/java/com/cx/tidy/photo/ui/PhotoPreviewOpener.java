/*
 * Opens the full-screen preview when a screenshot item is tapped. It flattens every group's images
 * into one list and converts the tapped group and child position into an index in that list. It
 * then starts PhotoPreviewActivity for a result, passing the currently selected paths and their
 * total size.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

class PhotoPreviewOpener implements OnSizeChangedListener {
    final CheckImgScreenShotActivity activity;

    PhotoPreviewOpener(CheckImgScreenShotActivity task) {
        activity = task;
    }

    @Override
    public void onChanged(int groupPosition, int childPosition) {
        ArrayList<? extends ImageCollection<ImagesModel>> groups = activity.adapter.getGroups();
        ArrayList<String> selectedImages = activity.adapter.getSelectedPaths();
        long size = activity.adapter.getSelectedSize();
        ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();
        int index = 0;
        // The index is the sum of all earlier groups' sizes plus childPosition. Example: groups of
        // 4 and 6 images, tapping group 1 child 2 gives 4 + 2 = 6.
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<ImagesModel> folderImages = groups.get(i).getImages();
            images.addAll(folderImages);
            if (i < groupPosition) {
                index += folderImages.size();
            } else if (i == groupPosition) {
                index += childPosition;
            }
        }
        Intent intent = PhotoPreviewActivity.createSelectionIntent(activity.context, images, index, selectedImages, size, null);
        activity.startActivityForResult(intent, 0);
    }
}
