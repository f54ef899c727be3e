/*
 * Caps the create screen's name field at a width of 16 as the user types, writes the cut text back
 * only when the limit is passed, and shows the max-length hint or a counter such as 7/16.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class CreateLabelWatcher implements TextWatcher {

    final PhotoLoveGroupCreateActivity activity;

    CreateLabelWatcher(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TruncatedText result = StringUtils.truncateByWidth(s.toString(), 16);
        if (result.truncated) {
            activity.nameEdit.setText(result.text);
        }
        if (result.width == 0) {
            activity.nameTip.setText(PhotoResourceIds.love_label_max);
        } else {
            activity.nameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/16").toString());
        }
        // The cursor goes to the end of the inserted text. Typing 2 characters at offset 5 puts it
        // at 7, even after a setText above.
        activity.setCursorPosition(activity.nameEdit, start + count);
    }
}
