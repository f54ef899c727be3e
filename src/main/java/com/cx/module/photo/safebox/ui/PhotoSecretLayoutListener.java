/*
 * After the grid's first layout, it computes pendingIndex as the width of one column from the
 * screen width and the spacing dimensions. It then removes itself so the work runs once, and posts
 * image loading to the grid.
 */
package com.cx.module.photo.safebox.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class PhotoSecretLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoSecretAddActivity activity;
    final Resources resources;

    PhotoSecretLayoutListener(PhotoSecretAddActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onGlobalLayout() {
        float topSpace = this.resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2.0F;
        float bottomSpace = this.resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2.0F;
        float imageSpace = this.resources.getDimension(PhotoDimens.img_listview_item_iv_space) * 2.0F;
        // For example, with topSpace and bottomSpace 20 each, imageSpace 10, a 1080-pixel screen
        // and 3 columns: 1040 / 3 − 10 = 336.67, which is floored to 336.
        this.activity.pendingIndex = (int)Math.floor((DisplayConfig.screenWidthPixels - topSpace - bottomSpace) / this.activity.columns - imageSpace);
        this.activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.gridView.post(new PhotoSecretPostRunnable(this));
    }
}
