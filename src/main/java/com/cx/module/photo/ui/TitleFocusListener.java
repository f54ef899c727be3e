/*
 * Handles a click on the create screen's subtitle area. It enables the subtitle field, focuses it,
 * asks the input method to show the keyboard, and moves the cursor to the end of any existing
 * text.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TitleFocusListener implements View.OnClickListener {

    final PhotoLoveGroupCreateActivity activity;

    TitleFocusListener(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.subtitleEdit.setEnabled(true);
        activity.subtitleEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.subtitleEdit, 0);

        // This is skipped for empty text, where the only cursor position is already 0.
        if (activity.subtitleEdit.length() > 0) {
            activity.subtitleEdit.setSelection(activity.subtitleEdit.length());
        }
    }
}
