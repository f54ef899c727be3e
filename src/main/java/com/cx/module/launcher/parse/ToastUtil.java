/*
 * Shows a long toast from any thread by posting a ToastRunnable to a main-looper Handler, which
 * reuses one static toast and only updates its text.
 */
package com.cx.module.launcher.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Toast toast = null;

	static final String TAG = ToastUtil.class.getSimpleName();

	public static void showToast(Context ctx, int resId) {
		Context context = ctx.getApplicationContext();
		CharSequence message = context.getResources().getText(resId);
		showToast(context, message);
	}

	public static void showToast(Context ctx, CharSequence message) {
		if (ctx != null) {
			Context context = ctx.getApplicationContext();
			// A null context is ignored, and the runnable gets the application context rather than
			// ctx.
			handler.post(new ToastRunnable(message, context));
		}
	}

}
