/*
 * Negative button of the delete dialog; it only dismisses deleteDialog, leaving the selected
 * groups in place and starting no delete.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final CloudPhotoFragment fragment;

    DismissDialogClickListener(CloudPhotoFragment cloudPhotoFragment) {
        this.fragment = cloudPhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.deleteDialog.dismiss();
    }
}
