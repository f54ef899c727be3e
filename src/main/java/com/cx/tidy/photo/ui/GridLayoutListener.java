/*
 * One-shot global-layout listener that works out the grid cell width from the screen width and
 * stores it in selectedPosition. It then unregisters itself and posts GridRelayoutRunnable to show
 * results.
 */
package com.cx.tidy.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckImgUselessActivity activity;
    final Resources resources;

    GridLayoutListener(CheckImgUselessActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onGlobalLayout() {
        float startSpace = this.resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2.0F;
        float endSpace = this.resources.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2.0F;
        float imageSpace = this.resources.getDimension(PhotoDimens.img_listview_item_iv_space) * 2.0F;
        // Width = floor((screen − 2·item space − 2·item space) / columns − 2·image space).
        // Example: 1080 px, item space 8, image space 4, 3 columns gives 1048/3 − 8 = 341.33, so
        // 341.
        this.activity.selectedPosition = (int)Math.floor((DisplayConfig.screenWidthPixels - startSpace - endSpace) / this.activity.columnCount - imageSpace);
        // Removed after the first pass so the value is not recomputed on every layout.
        this.activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.gridView.post(new GridRelayoutRunnable(this));
    }
}
