/*
 * Confirm handler for a background-upload prompt: it stores 1 under "background_upload_switch",
 * closes the dialog and hides the fragment's notUploadPrompt view.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

import com.cx.module.photo.safebox.login.PrefsUtil;

class BackgroundUploadConfirmListener implements DialogInterface.OnClickListener {
    final PhotoFragment fragment;
    BackgroundUploadConfirmListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtil.putInt(fragment.activity, "background_upload_switch", 1);
        dialog.dismiss();
        fragment.notUploadPrompt.setVisibility(View.GONE);
    }
}
