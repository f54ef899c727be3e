package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;

class CreateTitleWatcher implements TextWatcher {
    final PhotoLoveGroupCreateActivity activity;

    CreateTitleWatcher(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        this.activity = photolovegroupcreateactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Caps the subtitle at a width of 32. The hint text is left to updateSubtitleHint.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        TruncatedText result = StringUtils.truncateByWidth(charsequence.toString(), 32);
        if (result.truncated) {
            this.activity.subtitleEdit.setText(result.text);
        }

        this.activity.updateSubtitleHint();
        // i + k is the end of the inserted text. The cursor is restored because setText moves it.
        this.activity.setCursorPosition(this.activity.subtitleEdit, i + k);
    }
}
