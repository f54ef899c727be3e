/*
 * Lets callers register a NumberPickerValueListener on the platform picker. The overload wraps it
 * in a platform OnValueChangeListener that forwards this picker, typed as the subclass, with the
 * old and new values. A null listener clears it.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker, reporting changes to a NumberPickerValueListener.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final NumberPickerValueListener listener) {
		setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}
}
