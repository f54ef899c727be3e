package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class AreaDeleteCancelListener implements DialogInterface.OnClickListener {
    final AreaHistoryItemClickListener parentListener;

    AreaDeleteCancelListener(AreaHistoryItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses through the fragment's tipView field, so that field must still hold the
        // dialog showing this button.
        this.parentListener.fragment.tipView.dismiss();
    }
}
