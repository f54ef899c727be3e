/*
 * Input filter that caps the feedback text by checking the current length before each edit.
 */
package com.cx.module.photo.safebox.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;

class FeedbackLengthFilter implements InputFilter {
    final FeedbackActivity activity;

    FeedbackLengthFilter(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Only the existing length is checked. Below 400 an insertion passes whole, so 399
        // characters plus a 50-character paste gives 449. At 400 or more every edit is replaced by
        // an empty string and a toast is shown; a deletion still works because its replacement is
        // already empty.
        if (dest.length() >= 400) {
            Toast.makeText(activity,
                    activity.getString(PhotoResourceIds.cloud_feedback_limit),
                    Toast.LENGTH_SHORT).show();
            source = "";
        }
        return source;
    }
}
