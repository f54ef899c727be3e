/*
 * Dialog click handler that finishes the image-compression check activity through
 * finishWithResult(true), whatever button index arrives.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

class CompressCancelConfirmListener implements DialogInterface.OnClickListener {
    final CheckImgCompressActivity activity;

    CompressCancelConfirmListener(CheckImgCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finishWithResult(true);
    }
}
