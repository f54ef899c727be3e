/*
 * Dismisses the clicked dialog and nothing else; the MySetActivity it holds is not used by
 * onClick.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final MySetActivity activity;

    CloseDialogListener(MySetActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
    }
}
