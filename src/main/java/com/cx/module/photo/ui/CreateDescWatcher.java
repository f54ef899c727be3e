/*
 * Caps the create screen's description field at a width of 32 as the user types, writes the
 * truncated text back only when the limit is passed, and shows either a max-length hint or a
 * used/32 counter under the field.
 */
package com.cx.module.photo.ui;

import android.text.Editable;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class CreateDescWatcher implements android.text.TextWatcher {

    final PhotoLoveGroupCreateActivity activity;

    CreateDescWatcher(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TruncatedText result = StringUtils.truncateByWidth(s.toString(), 32);
        if (result.truncated) {
            this.activity.subnameEdit.setText(result.text);
        }

        // A width of 0 shows the max-length hint instead of a 0/32 counter.
        if (result.width == 0) {
            this.activity.subnameTip.setText(PhotoResourceIds.love_desc_max);
        } else {
            this.activity.subnameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/32").toString());
        }

        this.activity.setCursorPosition(this.activity.subnameEdit, start + count);
    }
}
