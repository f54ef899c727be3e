/*
 * Limits the group name field to a display width of 16 as the user types, using
 * StringUtils.truncateByWidth. It shows either the used width as "n/16" or the max-length hint.
 * Only onTextChanged does any work.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class NameWatcher implements TextWatcher {

    final PhotoLoveGroupEditActivity activity;

    NameWatcher(PhotoLoveGroupEditActivity activity) {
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
        TruncatedText tt = StringUtils.truncateByWidth(s.toString(), 16);
        if (tt.truncated) {
            // Replacing the text calls this watcher again with the shortened value.
            this.activity.nameEdit.setText(tt.text);
        }
        // A zero width, such as an empty field, shows the max-length hint instead of "0/16".
        if (tt.width == 0) {
            this.activity.nameTipView.setText(PhotoResourceIds.love_label_max);
        } else {
            this.activity.nameTipView.setText(tt.width + "/16");
        }
        // start + count is the end of the newly typed text, e.g. typing 2 characters at index 5
        // puts the cursor at 7.
        this.activity.setCursorPosition(this.activity.nameEdit, start + count);
    }
}
