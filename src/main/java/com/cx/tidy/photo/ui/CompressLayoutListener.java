/*
 * After the first global layout, works out the image cell size for the compress activity from the
 * screen width, the doubled margin dimensions and the column count, and stores it as layoutMode.
 * It then detaches itself so the work is done only once, and posts CompressRefreshRunnable to the
 * list view.
 */
package com.cx.tidy.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class CompressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CheckImgCompressActivity activity;

    CompressLayoutListener(CheckImgCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Resources res = this.activity.getResources();
        float globalWidth = res.getDimension(PhotoDimens.tidy_list_item_lr_space) * 2;
        float globalHeight = res.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2;
        float spaceBetweenItem = res.getDimension(PhotoDimens.img_listview_item_iv_space) * 2;
        // Example: a width of 1080, doubled spaces of 40 and 20, 3 columns and a doubled gap of 8
        // give floor(1020 / 3 - 8) = 332.
        activity.layoutMode = (int) Math.floor((DisplayConfig.screenWidthPixels - globalWidth - globalHeight) / this.activity.columnCount - spaceBetweenItem);

        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.listView.post(new CompressRefreshRunnable(this));
    }

}
