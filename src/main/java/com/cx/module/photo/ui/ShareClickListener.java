package com.cx.module.photo.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final PhotoFragment fragment;
    ShareClickListener(PhotoFragment PhotoFragment) {
        fragment = PhotoFragment;
    }

    @Override
    public void onClick(View view) {
        // Sharing does nothing until the adapter exists.
        if (fragment.adapter != null)
        {
            fragment.adapter.shareSelected(fragment.getActivity());
        }
    }
}
