/*
 * After the first global layout, works out the image cell size for the screenshot activity and
 * stores it in the activity's mode field. It then removes itself so this runs once, and posts
 * ScreenShotLayoutTask to refresh the list.
 */
package com.cx.tidy.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class ScreenShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CheckImgScreenShotActivity activity;
    final Resources resources;

    ScreenShotLayoutListener(CheckImgScreenShotActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onGlobalLayout() {
        float globalWidth = this.resources.getDimension(PhotoDimens.tidy_list_item_lr_space) * 2;
        float globalHeight = this.resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2;
        float spaceBetweenItem = this.resources.getDimension(PhotoDimens.img_listview_item_iv_space) * 2;
        // Example: a width of 720, doubled spaces of 32 and 16, 4 columns and a doubled gap of 8
        // give floor(672 / 4 - 8) = 160.
        activity.mode = (int) Math.floor((DisplayConfig.screenWidthPixels - globalWidth - globalHeight) / this.activity.columnCount - spaceBetweenItem);

        this.activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.listView.post(new ScreenShotLayoutTask(this));
    }
}
