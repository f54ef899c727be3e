/*
 * ViewPager adapter that serves a list of fragments by position, with the list size as the page
 * count. As a FragmentPagerAdapter, it keeps every created fragment in the manager and only
 * detaches their views off-screen.
 */
package com.cx.module.photo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PhotoTabAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager());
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
