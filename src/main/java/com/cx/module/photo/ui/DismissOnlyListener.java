/*
 * Dialog button listener that closes the dialog it belongs to and takes no other action.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    DismissOnlyListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
