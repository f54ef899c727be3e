package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DeviceDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeviceHistoryItemClickListener parentListener;

    DeviceDeleteCancelListener(DeviceHistoryItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the fragment's stored tipView rather than the dialog passed in, so the
        // field must still hold this dialog.
        this.parentListener.fragment.tipView.dismiss();
    }
}
