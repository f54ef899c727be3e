package com.cx.module.photo.safebox.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final ChangeSafePwdActivity activity;

    CloseClickListener2(ChangeSafePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only this screen; nothing is saved.
        activity.finish();
    }
}
