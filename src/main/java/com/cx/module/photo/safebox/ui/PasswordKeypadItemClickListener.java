/*
 * Drives the six-digit password keypad of CloudSetPwdFragment. Each tap updates two pieces of
 * fragment state that must stay in step: inputLength, which indexes the six inputViews dots, and
 * pwdBuilder, which holds the typed digits. Once pwdBuilder holds six characters the next button
 * is enabled and the keyboard hidden; below six it is disabled.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.widget.AdapterView;

class PasswordKeypadItemClickListener implements AdapterView.OnItemClickListener {
    final CloudSetPwdFragment fragment;

    PasswordKeypadItemClickListener(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 9 does nothing, position 11 deletes the last digit.
        if (position != 9) {
            String item;
            if (position == 11) {
                if (this.fragment.inputLength != 0) {
                    this.fragment.inputLength--;
                }
                // After the decrement inputLength points at the last shown dot, e.g. 3 becomes 2
                // and hides the third dot; at 0 it stays 0 and hides the first dot.
                this.fragment.inputViews.get(this.fragment.inputLength).setVisibility(View.GONE);
                if (this.fragment.inputLength <= 0) {
                    this.fragment.inputLength = 0;
                }
                if (this.fragment.pwdBuilder.length() > 0) {
                    this.fragment.pwdBuilder.deleteCharAt(this.fragment.pwdBuilder.length() - 1);
                }
            } else {
                item = (String) parent.getItemAtPosition(position);
                // At six digits the index steps back to 5, so a seventh tap reshows the last dot
                // and the digit is not appended.
                if (this.fragment.inputLength == 6) {
                    this.fragment.inputLength--;
                }
                this.fragment.inputViews.get(this.fragment.inputLength).setVisibility(View.VISIBLE);
                this.fragment.inputLength++;
                if (this.fragment.inputLength > 5) {
                    this.fragment.inputLength = 6;
                }
                if (this.fragment.pwdBuilder.length() < 6) {
                    this.fragment.pwdBuilder.append(item);
                }
            }
            // Checked after every edit, so deleting from six digits disables the button again.
            if (this.fragment.pwdBuilder.length() == 6) {
                this.fragment.setNextButtonEnabled(true);
                this.fragment.hideKeyboard();
                return;
            }
            this.fragment.setNextButtonEnabled(false);
        }
    }
}
