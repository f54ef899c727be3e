package com.cx.module.photo.safebox.ui;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.cx.module.photo.PhotoColors;

/**
 * Same style as GestureFragment$4: hint3 colour with underline, looked up on each redraw.
 */
class GestureFragment$5 extends UnderlineSpan {
	final GestureFragment fragment;

	GestureFragment$5(GestureFragment fragment) {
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
