/*
 * Closes the dialog it is attached to and does nothing else; the stored fragment reference is not
 * read.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenAreaCancelListener implements DialogInterface.OnClickListener {
    final OftenAreaSetFragment fragment;

    OftenAreaCancelListener(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
