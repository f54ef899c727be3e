/*
 * Shows text on the thread that runs it, which ToastUtils arranges to be the main thread, and
 * reuses the single Toast kept in ToastUtils.toast. The first call creates it with this context,
 * and later calls only replace its text, so new messages overwrite old ones instead of queueing.
 */
package com.cx.base.util;

import android.content.Context;
import android.widget.Toast;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

final class ToastRunnable implements Runnable {

	final CharSequence text;
	final Context context;

	ToastRunnable(CharSequence text, Context context) {
		this.text = text;
		this.context = context;
	}

	@Override
	public void run() {
		if (!PhoneInfoHelper.isEmptyText(text)) {
			if (ToastUtils.toast == null) {
				LogHelper.logErrorArgs(ToastUtils.TAG, "showToast,toast is created! msg:", text);
				ToastUtils.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			} else {
				LogHelper.logErrorArgs(ToastUtils.TAG, "showToast,toast is update! msg:", text);
				ToastUtils.toast.setText(text);
			}
			ToastUtils.toast.show();
		}
	}
}
