/*
 * Draws its text underlined in the gesture-hint colour, which is read from the owning fragment's
 * resources every time the text is redrawn.
 */
package com.cx.module.photo.safebox.ui;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.cx.module.photo.PhotoColors;

class ContactHintSpan extends UnderlineSpan {
	final GestureFragment fragment;

	ContactHintSpan(GestureFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(fragment.resources
				.getColor(PhotoColors.tv_gesture_check_or_create_hint3));
		paint.setUnderlineText(true);
	}
}
