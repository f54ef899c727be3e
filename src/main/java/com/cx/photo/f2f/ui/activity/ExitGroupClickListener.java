/*
 * Click listener for the settings screen's exit button; it opens F2fSettingActivity's exit
 * confirmation dialog.
 */
package com.cx.photo.f2f.ui.activity;

import android.view.View;

class ExitGroupClickListener implements View.OnClickListener {
    final F2fSettingActivity activity;

    ExitGroupClickListener(F2fSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showExitDialog();
    }
}
