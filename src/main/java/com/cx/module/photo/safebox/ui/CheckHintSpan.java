/*
 * Marks hint text with an UnderlineSpan subtype whose drawing turns the underline off and leaves
 * the paint's colour as it was.
 */
package com.cx.module.photo.safebox.ui;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

class CheckHintSpan extends UnderlineSpan {
	final GestureFragment fragment;

	CheckHintSpan(GestureFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setUnderlineText(false);
	}
}
