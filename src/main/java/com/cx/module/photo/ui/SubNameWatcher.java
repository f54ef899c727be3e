/*
 * Applies the name field's limiting to the subtitle field: the width is capped at 32 and shown as
 * "n/32", or as the description max hint when it is zero.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class SubNameWatcher implements TextWatcher {

    final PhotoLoveGroupEditActivity activity;

    SubNameWatcher(PhotoLoveGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // truncateByWidth gives the possibly shortened text, whether it was cut and its width.
        TruncatedText tt = StringUtils.truncateByWidth(s.toString(), 32);
        if (tt.truncated) {
            this.activity.subNameEdit.setText(tt.text);
        }
        // A zero width shows the description hint instead of "0/32".
        if (tt.width == 0) {
            this.activity.subNameTipView.setText(PhotoResourceIds.love_desc_max);
        } else {
            this.activity.subNameTipView.setText(tt.width + "/32");
        }
        // Puts the cursor after the inserted characters, e.g. start 10 and count 1 give 11.
        this.activity.setCursorPosition(this.activity.subNameEdit, start + count);
    }
}
