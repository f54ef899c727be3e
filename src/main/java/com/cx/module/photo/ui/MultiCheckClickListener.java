/*
 * Click handler that toggles the fragment's check mode, but only after the grid adapter exists.
 */
package com.cx.module.photo.ui;

import android.view.View;

class MultiCheckClickListener implements View.OnClickListener {
    final PhotoFragment fragment;

    MultiCheckClickListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.adapter != null)
        {
            fragment.toggleCheckMode();
        }
    }
}
