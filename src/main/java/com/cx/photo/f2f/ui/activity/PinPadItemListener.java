/*
 * Turns taps on CommentShareActivity's pin pad into a four-digit code. It keeps the activity's
 * state in step: inputBuffer holds the typed digits, and inputIndex is the next slot, from 0 to 4.
 * For each slot, inputTexts shows the digit while inputImages shows the empty placeholder. Once a
 * tap leaves four characters in the buffer, onPasswordEntered receives them.
 */
package com.cx.photo.f2f.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

class PinPadItemListener implements AdapterView.OnItemClickListener {
    final CommentShareActivity activity;

    PinPadItemListener(CommentShareActivity activity) {
        this.activity = activity;
    }

    // Position 11 deletes the last digit, position 9 does nothing, any other key appends a digit.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 9) {
            if (position == 11) {
                // A delete at slot 0 keeps the index at 0, so the first slot is simply reset to
                // its placeholder.
                if (this.activity.inputIndex != 0) {
                    this.activity.inputIndex = this.activity.inputIndex - 1;
                }
                ((ImageView) this.activity.inputImages.get(this.activity.inputIndex)).setVisibility(View.VISIBLE);
                ((TextView) this.activity.inputTexts.get(this.activity.inputIndex)).setVisibility(View.GONE);
                if (this.activity.inputIndex <= 0) {
                    this.activity.inputIndex = 0;
                }
                if (this.activity.inputBuffer != null && this.activity.inputBuffer.length() > 0) {
                    this.activity.inputBuffer.deleteCharAt(this.activity.inputBuffer.length() - 1);
                }
            } else if (this.activity.inputBuffer != null && this.activity.inputBuffer.length() >= 4) {
                return;
            } else {
                String text = (String) parent.getItemAtPosition(position);
                // Clamps to the last slot, index 3, so the list lookups stay within the four
                // slots.
                if (this.activity.inputIndex == 4) {
                    this.activity.inputIndex = this.activity.inputIndex - 1;
                }
                ((TextView) this.activity.inputTexts.get(this.activity.inputIndex)).setVisibility(View.VISIBLE);
                ((TextView) this.activity.inputTexts.get(this.activity.inputIndex)).setText(text);
                ((ImageView) this.activity.inputImages.get(this.activity.inputIndex)).setVisibility(View.GONE);
                this.activity.inputIndex = this.activity.inputIndex + 1;
                // For example, typing the fourth digit writes slot 3 and moves the index to 4.
                if (this.activity.inputIndex > 3) {
                    this.activity.inputIndex = 4;
                }
                if (this.activity.inputBuffer != null && this.activity.inputBuffer.length() < 4) {
                    this.activity.inputBuffer.append(text);
                }
            }
            // A delete also reaches this point, but it leaves at most three characters, so only
            // the tap that adds the fourth digit calls onPasswordEntered.
            if (this.activity.inputBuffer == null || this.activity.inputBuffer.length() != 4) {
                return;
            }
            this.activity.onPasswordEntered(this.activity.inputBuffer.toString());
        }
    }
}
