/*
 * Click handler that passes the adapter's selected images, with the activity's context, to
 * PhotoActionHelper.collectImages. When the activity has no adapter yet, the click does nothing.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.utils.PhotoActionHelper;

import java.util.ArrayList;

class UselessOpenClickListener implements View.OnClickListener {
    final CheckImgUselessActivity activity;

    UselessOpenClickListener(CheckImgUselessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.adapter != null) {
            ArrayList<ImagesModel> list = this.activity.adapter.getSelectedImages();
            PhotoActionHelper.collectImages(this.activity.context, list);
        }
    }
}
