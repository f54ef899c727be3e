package com.cx.module.photo.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {// 关闭弹窗
    final PhotoOftenUseFragmentActivity activity;
    DismissDialogListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
