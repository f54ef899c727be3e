/*
 * Enables the EmailFragment next button when the address field gains text and disables it when the
 * field is emptied. It acts only when the enabled state must change, so further typing does not
 * reset the background each time. "back_door" mode gets the send style, other modes the blue
 * style, and an empty field brings back the gray look.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.module.photo.PhotoDrawables;

class MailTextWatcher implements TextWatcher {

    final EmailFragment fragment;

    MailTextWatcher(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0 && !fragment.nextButton.isEnabled()) {
            fragment.nextButton.setEnabled(true);
            fragment.nextButton.setBackgroundResource(
                    "back_door".equals(fragment.entrySource) ?
                            PhotoDrawables.gesture_mail_send_selector : PhotoDrawables.btn_blue_bg_selector);
        } else if (s.length() == 0 && fragment.nextButton.isEnabled()) {
            fragment.nextButton.setEnabled(false);
            fragment.nextButton.setBackgroundResource(PhotoDrawables.btn_gray_bg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
