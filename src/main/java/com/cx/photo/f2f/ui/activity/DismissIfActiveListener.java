/*
 * Dialog button handler on the online screen that dismisses the dialog only while the activity is
 * not finishing; after that, clicks do nothing.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.DialogInterface;

class DismissIfActiveListener implements DialogInterface.OnClickListener {
    final F2fOnlineActivity activity;

    DismissIfActiveListener(F2fOnlineActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
