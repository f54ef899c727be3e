/*
 * Visitor entry that skips login and goes straight to the photo main screen through
 * startMainActivity, which also finishes the guide.
 */
package com.cx.photo.ui;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final GuideActivity activity;

    SkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startMainActivity();
    }
}
