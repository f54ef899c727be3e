/*
 * Runs on every layout pass of the EmailFragment root. It keeps the tallest height in
 * maxRootHeight and tags the root with its current height, so equal values mean the keyboard is
 * not shrinking the layout.
 */
package com.cx.module.photo.safebox.ui;

import android.view.ViewTreeObserver;

class MailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EmailFragment fragment;

    MailLayoutListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.rootView.getHeight() > fragment.maxRootHeight) {
            fragment.maxRootHeight = fragment.rootView.getHeight();
        }
        fragment.rootView.setTag(fragment.rootView.getHeight());
    }
}
