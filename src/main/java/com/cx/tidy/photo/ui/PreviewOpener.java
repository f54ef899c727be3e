/*
 * Handles an OnSizeChangedListener callback by opening PhotoPreviewActivity at the given position
 * over the adapter's whole image list. It passes the current selected paths and total selected
 * size, and request code 0 brings the result back.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

class PreviewOpener implements OnSizeChangedListener {
    final CheckImgUselessActivity activity;

    PreviewOpener(CheckImgUselessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int position,int size) {
        ArrayList<ImagesModel> list = this.activity.adapter.getImages();
        ArrayList<String> selectedPaths = this.activity.adapter.getSelectedPaths();
        long selectedSize = this.activity.adapter.getSelectedSize();
        Intent intent = PhotoPreviewActivity.createSelectionIntent(this.activity.context, list, position, selectedPaths,selectedSize,null);
        this.activity.startActivityForResult(intent, 0);
    }
}
