/*
 * Dialog button handler that only dismisses the dialog. Each constructor records either a fragment
 * or an activity as owner and leaves the other null; neither field is read here.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhotoFragment fragment;
    final PhotoOftenUseFragmentActivity activity;

    DismissDialogListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
        activity = null;
    }

    DismissDialogListener(PhotoOftenUseFragmentActivity activity) {
        fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
