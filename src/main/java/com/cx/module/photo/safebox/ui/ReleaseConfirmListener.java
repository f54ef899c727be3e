/*
 * Confirm button of the release confirmation dialog: it calls the fragment's
 * releaseSelectedPhotos, then dismisses the dialog.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ReleaseConfirmListener implements DialogInterface.OnClickListener {
    final ReleasePhotosClickListener owner;

    ReleaseConfirmListener(ReleasePhotosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.fragment.releaseSelectedPhotos();
        dialog.dismiss();
    }
}
