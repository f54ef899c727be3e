package com.cx.module.photo.safebox.ui;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.cx.module.photo.PhotoColors;

/**
 * Same style as ContactHintSpan: hint3 colour with underline, looked up on each redraw.
 */
class ForgetHintSpan extends UnderlineSpan {
	final GestureFragment fragment;

	ForgetHintSpan(GestureFragment fragment) {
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
