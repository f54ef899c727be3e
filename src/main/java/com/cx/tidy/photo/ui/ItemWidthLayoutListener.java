/*
 * One-shot layout listener. It computes the grid item width into activity.mode, unregisters
 * itself, and posts a list refresh.
 */
package com.cx.tidy.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class ItemWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckImgSimilarActivity activity;
    final Resources resources;

    ItemWidthLayoutListener(CheckImgSimilarActivity _activity, Resources _resources) {
        this.activity = _activity;
        this.resources = _resources;
    }

    @Override
    public void onGlobalLayout() {
        float lrSpace = resources.getDimension(PhotoDimens.tidy_list_item_lr_space) * 2;
        float tbSpace = resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2;
        float iconSpace = resources.getDimension(PhotoDimens.img_listview_item_iv_space) * 2;
        // Screen width minus twice each list spacing, divided by columnCount, minus twice the icon
        // spacing, then floored. Example: 1080 px, spacings 10 and 8, 4 columns, icon spacing 4
        // gives (1080-20-16)/4-8 = 253.
        activity.mode = (int) Math.floor((DisplayConfig.screenWidthPixels - lrSpace - tbSpace) / activity.columnCount - iconSpace);
        // Removed first so later layout passes do not recompute the width and refresh the list
        // again.
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.listView.post(new GridLayoutRunnable(this));
    }
}
