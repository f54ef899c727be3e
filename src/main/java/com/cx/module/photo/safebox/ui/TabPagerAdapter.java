package com.cx.module.photo.safebox.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of transport pages: the count is the list size, or 0 for a null
 * list, and each tab index returns the page at that position.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    private List<TransportListFragment> pages;

    public TabPagerAdapter(FragmentManager fm, List<TransportListFragment> pages) {
        super(fm);
        this.pages = null;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages != null ? this.pages.size() : 0;
    }

    @Override
    public Fragment getItem(int tabIndex) {
        return this.pages.get(tabIndex);
    }
}
