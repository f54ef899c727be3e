package com.cx.tidy.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for the tidy views, rounded to whole pixels.
 */
class DimenUtils {
	static int spToPx(Context context, int sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
	}

	static int dpToPx(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
