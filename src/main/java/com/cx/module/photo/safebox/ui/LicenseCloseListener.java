/*
 * Click listener that finishes LicenseActivity, closing the screen it is attached to.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class LicenseCloseListener implements View.OnClickListener {
    final LicenseActivity activity;

    LicenseCloseListener(LicenseActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(View v) {
this.activity.finish();
    }
}
