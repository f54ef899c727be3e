/*
 * Runs 1300 ms after saveGestureMail has written the config. It closes the result dialog and
 * resets the form to its first step. In "gesture" mode it logs the confirm event, shows the
 * "secret" fragment and passes the host's account back to setAccount. In "settings" mode it shows
 * "settings" and calls onGestureUpdated, and any other mode only resets.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogManager;

class MailSendSuccessTask implements Runnable {

    final EmailFragment fragment;

    MailSendSuccessTask(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissResultDialog();
        fragment.pendingEmail = null;
        fragment.addressInput.setText("");
        fragment.nextButton.setText(PhotoResourceIds.next);
        if ("gesture".equals(fragment.entrySource)) {
            LogManager.logKeyValue("click-event", "type", "gesture-setmail_confirm");
            fragment.host.showFragment("secret", null);
            fragment.host.setAccount(fragment.host.getAccount());
        } else if ("settings".equals(fragment.entrySource)) {
            LogManager.logKeyValue("click-event", "type", "gesture-modifymail_confirm");
            fragment.host.showFragment("settings", null);
            fragment.host.onGestureUpdated();
        }
    }
}
