/*
 * Sends every click to the fragment's share method, whatever view was clicked.
 */
package com.cx.module.photo.ui;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    EditClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View v) {
        this.fragment.share();
    }
}
