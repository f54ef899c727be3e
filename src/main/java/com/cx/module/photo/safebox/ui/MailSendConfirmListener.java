/*
 * Confirm button of the send confirmation. It closes the dialog, shows the fragment's progress
 * dialog and hands the space-stripped address to host.showTab. The progress dialog stays up until
 * EmailFragment.showSendResult dismisses it.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class MailSendConfirmListener implements DialogInterface.OnClickListener {

    final EmailFragment fragment;

    MailSendConfirmListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showProgressDialog(fragment.getActivity(), fragment.getString(PhotoResourceIds.tv_gesture_mail_sending_hint));
        fragment.host.showTab(fragment.addressInput.getText().toString().replaceAll(" ", ""));
    }
}
