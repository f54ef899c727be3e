package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

/**
 * Caps the move-create subtitle at a width of 32. It shows the used width as "n/32", or the max
 * hint when the field is empty.
 */
class MoveCreateTitleWatcher implements TextWatcher {
    final PhotoLoveGroup4MoveCreateActivity activity;

    MoveCreateTitleWatcher(PhotoLoveGroup4MoveCreateActivity photolovegroupcreateactivity) {
        this.activity = photolovegroupcreateactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        TruncatedText result = StringUtils.truncateByWidth(charsequence.toString(), 32);
        if (result.truncated) {
            // setText fires this callback again, this time with the shortened text.
            this.activity.subNameInput.setText(result.text);
        }
        if (result.width == 0) {
            this.activity.subNameTip.setText(PhotoResourceIds.love_desc_max);
        } else {
            this.activity.subNameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/32").toString());
        }
        // i + k is the end of the inserted text. The cursor is restored because setText moves it.
        this.activity.setCursorPosition(this.activity.subNameInput, i + k);
    }
}
