/*
 * Share button handler: when the activity has an adapter, it gathers the selected images and
 * passes them with the context to PhotoActionHelper.collectImages; without an adapter, the click
 * does nothing.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.utils.PhotoActionHelper;

import java.util.ArrayList;

class ScreenShotShareListener implements View.OnClickListener {

    final CheckImgScreenShotActivity activity;

    ScreenShotShareListener(CheckImgScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.adapter != null) {
            ArrayList<ImagesModel> selectedImages = this.activity.adapter.getSelectedImages();
            PhotoActionHelper.collectImages(this.activity.context, selectedImages);
        }
    }
}
