/*
 * Posts toast requests to the main looper through a static Handler, so callers on any thread can
 * show text. The shared Toast field is read and written by ToastRunnable on that thread.
 */
package com.cx.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

	static final String TAG = ToastUtils.class.getSimpleName();
	public static Toast toast = null;
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 显示Toast
	 *
	 * @param context  上下文
	 * @param resourceId 文本资源 ID
	 */
	public static void showToast(Context context, int resourceId) {
		// context must be non-null here, because getResources runs before the null check in the
		// other overload.
		showToast(context, context.getResources().getText(resourceId));
	}

	/**
	 * 显示Toast
	 *
	 * @param context 上下文
	 * @param text  显示文本
	 */
	public static void showToast(Context context, CharSequence text) {
		if (context != null) {
			// The application context is passed on, so a Toast created from it holds no reference
			// to the caller's context.
			Context ctx = context.getApplicationContext();
			mainHandler.post(new ToastRunnable(text, ctx));
		}
	}

	public static void showTextToast(Context context, String text) {
		showToast(context, text);
	}

	public static void showToastRes(Context context, int resourceId) {
		showToast(context, resourceId);
	}
}
