/*
 * TextView that implements Checkable by adding android.R.attr.state_checked to its drawable state
 * while checked, so state-list drawables and text colors can follow it.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {

    public CheckableTextView(Context context) {
        // Uses the platform text view style attribute as its default, as a plain TextView does.
        super(context, null, android.R.attr.textViewStyle);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean checked;

    private int[] checkedStateSet = {android.R.attr.state_checked};

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean b) {
        // Only a real change of value rebuilds the drawable state.
        if (checked != b) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
