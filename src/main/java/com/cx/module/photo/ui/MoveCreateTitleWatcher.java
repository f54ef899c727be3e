/*
 * Does the same job as the name watcher, but for the subtitle field, with a width limit of 32 and
 * the description hint.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class MoveCreateTitleWatcher implements TextWatcher {
    final PhotoLoveGroup4MoveCreateActivity activity;

    MoveCreateTitleWatcher(PhotoLoveGroup4MoveCreateActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TruncatedText result = StringUtils.truncateByWidth(s.toString(), 32);
        // The field is rewritten only when the text was cut. setText fires this watcher again, and
        // the shorter text no longer triggers a rewrite.
        if (result.truncated) {
            this.activity.subNameInput.setText(result.text);
        }
        if (result.width == 0) {
            this.activity.subNameTip.setText(PhotoResourceIds.love_desc_max);
        } else {
            // Width 12 shows "12/32".
            this.activity.subNameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/32").toString());
        }
        // start + count is the end of the inserted text. The cursor is restored because setText moves it.
        this.activity.setCursorPosition(this.activity.subNameInput, start + count);
    }
}
