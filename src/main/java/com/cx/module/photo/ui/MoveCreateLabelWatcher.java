/*
 * Keeps the move-create name field within a width of 16. Text past the limit is cut back and
 * written into the field. The tip shows the max-length hint at width 0, or a counter such as 7/16
 * otherwise.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class MoveCreateLabelWatcher implements TextWatcher {

    final PhotoLoveGroup4MoveCreateActivity activity;

    MoveCreateLabelWatcher(PhotoLoveGroup4MoveCreateActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TruncatedText truncatedText = StringUtils.truncateByWidth(s.toString(), 16);
        if (truncatedText.truncated) {
            activity.nameInput.setText(truncatedText.text);
        }
        if (truncatedText.width == 0) {
            activity.nameTip.setText(PhotoResourceIds.love_label_max);
        } else {
            activity.nameTip.setText((new StringBuilder(String.valueOf(truncatedText.width))).append("/16").toString());
        }
        // The cursor goes to the end of the inserted text. Typing 2 characters at offset 5 places
        // it at 7.
        activity.setCursorPosition(activity.nameInput, start + count);
    }
}
