/*
 * One-shot global-layout listener for the by-day list. It computes the width left for an item's
 * content and stores it in the fragment's scale field. It then unregisters itself and posts a data
 * reload now and the heartbeat animation one second later.
 */
package com.cx.module.photo.ui;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.PhotoDimens;
import com.cx.tools.log.LogHelper;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoFragmentByDay fragment;

    LayoutListener(PhotoFragmentByDay photoFragmentByDay) {
        fragment = photoFragmentByDay;
    }

    @Override
    public void onGlobalLayout() {
        Resources resources = fragment.getResources();
        // For example, screen 1080, inter space 16, left width 200, divider 2 and margin 8 give
        // 1080 - 32 = 1048, then 1048 - 200 - (2 + 16) = 830.
        float contentWidth = (float)DisplayConfig.screenWidthPixels - resources.getDimension(PhotoDimens.listview_inter_space) * 2.0F;
        float leftWidth = resources.getDimension(PhotoDimens.img_time_list_item_left_width);
        float dividerWidth = resources.getDimension(PhotoDimens.listview_item_divider_worh);
        float dividerMargin = resources.getDimension(PhotoDimens.listview_item_divider_margin);
        fragment.scale = contentWidth - leftWidth - (dividerWidth + dividerMargin * 2.0F);
        LogHelper.logErrorArgs(PhotoFragmentByDay.TAG, "onCreate,mItemViewWidth=", Float.valueOf(fragment.scale), ", CXLocConfig.ScreenWidthPixels=", Integer.valueOf(DisplayConfig.screenWidthPixels));
        // Removing the listener here stops later layouts from recomputing the width and reposting
        // the runnables.
        fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.listView.postDelayed(new LayoutDelayedRunnable(this), 1000L);
        fragment.listView.post(new LayoutSetupRunnable(this));
    }
}
