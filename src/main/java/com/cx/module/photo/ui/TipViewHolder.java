/*
 * Holds a tip view and its text; both show methods set the given text on the tip label.
 */
package com.cx.module.photo.ui;

import android.view.View;
import android.widget.TextView;

public class TipViewHolder {
    public View view;
    public TextView tipText;

    public void showText(String text) {
        showText(text, false);
    }

    public void showText(String text, boolean animate) {
        tipText.setText(text);
    }

}
