/*
 * Keeps the indicator dots and the login/visitor layout in step with the guide pager. Each newly
 * selected page is highlighted, and the layout fades in only on the last page and is hidden on
 * every other page.
 */
package com.cx.photo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //changed UI state
        activity.indicator.selectPage(position);
        // With four images the last index is 3; moving back to page 2 takes the else branch and
        // hides the layout again.
        if (position == activity.guideImages.length - 1) {
            activity.fadeIn(activity.startLayout);
            activity.startLayout.setVisibility(View.VISIBLE);
        } else {
            activity.startLayout.setVisibility(View.GONE);
        }
    }
}
