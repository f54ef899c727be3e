package com.cx.module.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;
import com.cx.tools.log.LogHelper;

/**
 * One-shot layout listener. It computes the item width into scale, then schedules the animation
 * and the data reload.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoFragmentByDay fragment;

    LayoutListener(PhotoFragmentByDay photoFragmentByDay) {
        fragment = photoFragmentByDay;
    }

    @Override
    public void onGlobalLayout() {
        Resources resources = fragment.getResources();
        PhotoFragmentByDay photoFragmentByDay = fragment;
        // The item width is the screen width minus two side spaces, the left column, and the
        // divider with its two margins. For example, 1080 - 2*16 - 100 - (2 + 2*8) = 930 px.
        float f = (float)DisplayConfig.screenWidthPixels - resources.getDimension(PhotoDimens.listview_inter_space) * 2.0F;
        float f1 = resources.getDimension(PhotoDimens.img_time_list_item_left_width);
        float f2 = resources.getDimension(PhotoDimens.listview_item_divider_worh);
        float f3 = resources.getDimension(PhotoDimens.listview_item_divider_margin);
        photoFragmentByDay.scale = f - f1 - (f2 + f3 * 2.0F);
        LogHelper.logErrorArgs(PhotoFragmentByDay.TAG, "onCreate,mItemViewWidth=", Float.valueOf(fragment.scale), ", CXLocConfig.ScreenWidthPixels=", Integer.valueOf(DisplayConfig.screenWidthPixels));
        // Removed at once so the computation and both posts happen only once.
        fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.listView.postDelayed(new LayoutDelayedRunnable(this), 1000L);
        fragment.listView.post(new LayoutSetupRunnable(this));
    }
}
