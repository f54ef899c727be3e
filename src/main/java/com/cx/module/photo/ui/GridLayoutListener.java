/*
 * One-shot layout listener that sizes the photo grid items once the grid has been laid out, then
 * schedules a data refresh.
 */
package com.cx.module.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoFragment fragment;
    final Resources resources;

    GridLayoutListener(PhotoFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public void onGlobalLayout() {
        float spacing = this.resources.getDimension(PhotoDimens.img_listview_item_iv_space) * 2f;
        // The item size is the screen width divided by the column count, minus twice the item
        // spacing; for example, 1080 px over 4 columns with 8 px spacing gives 270 - 16 = 254.
        this.fragment.selectedIndex = (int) Math.floor(DisplayConfig.screenWidthPixels / this.fragment.columnCount - spacing);
        // Removing itself stops the size from being recomputed on every later layout pass.
        this.fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The refresh is posted so that it runs after this layout callback has returned.
        this.fragment.gridView.post(new GridRefreshTask(this));
    }
}
