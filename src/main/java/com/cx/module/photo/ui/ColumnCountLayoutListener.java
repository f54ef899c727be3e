package com.cx.module.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.R;

class ColumnCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoCollectionActivity activity;
    final Resources resources;

    ColumnCountLayoutListener(PhotoCollectionActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    /**
     * Example: width 1080, tb_space 10, iv_space 4 and 3 columns give (1080 - 40) / 3 - 8 =
     * 338.67, floored to 338.
     */
    @Override
    public void onGlobalLayout() {
        // item size: screen width minus paddings, split across the columns, minus item spacing
        activity.currentPosition = (int) Math.floor((DisplayConfig.screenWidthPixels
                - resources.getDimension(R.dimen.tidy_list_item_tb_space) * 2
                - resources.getDimension(R.dimen.tidy_list_item_tb_space) * 2) / activity.columnCount
                - resources.getDimension(R.dimen.img_listview_item_iv_space) * 2);

        // Removed after the first call, so the size is computed once. ReloadPhotosRunnable then
        // applies it.
        activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.gridView.post(new ReloadPhotosRunnable(this));
    }
}
