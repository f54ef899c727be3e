/*
 * Opens PhotoPreviewActivity for a clicked image in the similar-photos view. The grouped adapter
 * data, top groups holding image groups, is flattened into one list. The clicked image's offset in
 * that list is computed from its group, child and image positions, and the selected paths and size
 * are passed along.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.ui.PhotoPreviewActivity;

import java.util.ArrayList;

class SimilarPreviewListener implements OnItemPreviewListener {
    final CheckImgSimilarActivity activity;

    SimilarPreviewListener(CheckImgSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewRequested(int groupPosition, int childPosition, int imagePosition) {
        ArrayList groups = activity.adapter.getGroups();
        ArrayList selectedPaths = activity.adapter.getSelectedPaths();
        long selectedSize = activity.adapter.getSelectedSize();
        // index adds up the images in groups before groupPosition, then earlier children in that
        // group, then imagePosition. Example: group 0 has children of 3 and 2 images and group 1
        // has 4 and 5; a click at (1, 1, 2) gives 3+2+4+2 = 11.
        int index = 0;
        ArrayList images = new ArrayList();

        // flatten all groups and find the clicked image's position in the flat list
        for(int i = 0; i < groups.size(); ++i) {
            ArrayList subGroups = ((SimilarTopGroup)groups.get(i)).getImages();

            for(int j = 0; j < subGroups.size(); ++j) {
                ArrayList<ImagesModel> temp = ((ImageGroup)subGroups.get(j)).getImages();
                images.addAll(temp);
                if(i < groupPosition) {
                    index += temp.size();
                } else if(i == groupPosition) {
                    if(j == childPosition) {
                        index += imagePosition;
                    } else if(j < childPosition) {
                        index += temp.size();
                    }
                }
            }
        }

        // An empty adapter opens nothing; otherwise the result comes back with request code 0.
        if(!groups.isEmpty()) {
            Intent intent = PhotoPreviewActivity.createSelectionIntent(activity.context, images, index, selectedPaths, selectedSize, null);
            activity.startActivityForResult(intent, 0);
        }

    }
}
