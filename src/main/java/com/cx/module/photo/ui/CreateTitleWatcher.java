/*
 * Limits the create screen's subtitle field to a width of 32 as the text changes, writing the cut
 * text back only when the limit is passed. It then lets the activity refresh the hint and puts the
 * cursor back.
 */
package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;

class CreateTitleWatcher implements TextWatcher {
    final PhotoLoveGroupCreateActivity activity;

    CreateTitleWatcher(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TruncatedText result = StringUtils.truncateByWidth(s.toString(), 32);
        if (result.truncated) {
            this.activity.subtitleEdit.setText(result.text);
        }

        // Here the counter text comes from updateSubtitleHint instead of being built in the
        // watcher.
        this.activity.updateSubtitleHint();
        // start + count is the end of the inserted text. The cursor is restored because setText moves it.
        this.activity.setCursorPosition(this.activity.subtitleEdit, start + count);
    }
}
