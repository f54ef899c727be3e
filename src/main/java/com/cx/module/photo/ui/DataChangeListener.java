/*
 * Answers every share-state change, on or off, by showing the fragment's loading indicator; the
 * isShare flag is not read.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class DataChangeListener implements ShareStateListener {
    final PhotoFragmentByDay fragment;

    DataChangeListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onStateChanged(boolean isShare) {
        this.fragment.showLoading();
    }
}
