/*
 * ViewPager adapter that serves a list of fragments by position, with the list size as the page
 * count. As a FragmentStatePagerAdapter, it can destroy off-screen fragments and keep only their
 * saved state.
 */
package com.cx.module.photo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager());
        // The list is stored by reference, so later changes to it change the page count.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
