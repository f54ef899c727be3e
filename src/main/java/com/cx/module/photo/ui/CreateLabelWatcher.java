package com.cx.module.photo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cx.base.util.StringUtils;
import com.cx.base.util.TruncatedText;
import com.cx.module.photo.PhotoResourceIds;

class CreateLabelWatcher implements TextWatcher {

    final PhotoLoveGroupCreateActivity activity;

    CreateLabelWatcher(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        this.activity = photolovegroupcreateactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Caps the label at a width of 16. It shows "n/16", or the label hint when the field is empty.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        TruncatedText result = StringUtils.truncateByWidth(charsequence.toString(), 16);
        if (result.truncated) {
            // setText fires this callback again, this time with the shortened text.
            activity.nameEdit.setText(result.text);
        }
        if (result.width == 0) {
            activity.nameTip.setText(PhotoResourceIds.love_label_max);
        } else {
            activity.nameTip.setText((new StringBuilder(String.valueOf(result.width))).append("/16").toString());
        }
        activity.setCursorPosition(activity.nameEdit, i + k);
    }
}
