/*
 * Click listener that makes a tapped view behave like the system Back key on the given
 * F2fBaseActivity.
 */
package com.cx.photo.f2f.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final F2fBaseActivity activity;

    BackClickListener(F2fBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
