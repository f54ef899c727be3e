/*
 * Callback receiving the picker and its value before and after each change.
 */
package com.cx.module.photo.view;

public interface NumberPickerValueListener {

	void onValueChange(NumberPicker picker, int oldVal, int newVal);
}
