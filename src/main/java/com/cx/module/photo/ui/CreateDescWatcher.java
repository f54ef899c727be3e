package com.cx.module.photo.ui;

import android.text.Editable;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class CreateDescWatcher implements android.text.TextWatcher {

    final PhotoLoveGroupCreateActivity activity;

    CreateDescWatcher(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        this.activity = photolovegroupcreateactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Caps the description at a width of 32. It shows "n/32", or the description hint when the
     * field is empty.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        TruncatedText result = StringUtils.truncateByWidth(charsequence.toString(), 32);
        if (result.truncated) {
            // setText fires this callback again, this time with the shortened text.
            this.activity.subnameEdit.setText(result.text);
        }

        if (result.width == 0) {
            this.activity.subnameTip.setText(PhotoResourceIds.love_desc_max);
        } else {
            this.activity.subnameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/32").toString());
        }

        // i + k is the end of the inserted text. The cursor is restored there after setText.
        this.activity.setCursorPosition(this.activity.subnameEdit, i + k);
    }
}
