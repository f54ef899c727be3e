package com.cx.module.photo.ui;

import android.view.View;

/**
 * Bottom-bar button handler; every tap goes straight to addToCollection with no checks.
 */
class OptionClickListener2 implements View.OnClickListener {
    final PhotoCollectionActivity activity;

    OptionClickListener2(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToCollection();
    }
}
