package com.cx.module.launcher.parse;

import android.content.Context;
import android.widget.Toast;

import com.cx.tools.log.LogHelper;

final class ToastRunnable implements Runnable{
	final CharSequence message;
	final Context context;

	ToastRunnable(CharSequence message, Context context) {
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		// Warning,toast must be showed in main thread , it's not thread
		// safe.All of the toasts share the same Handler,so there will be
		// only one toast in queue.
		if (ToastUtil.toast == null) {
			LogHelper.logErrorArgs(ToastUtil.TAG,
					"showToast,toast is created! msg:", message);
			ToastUtil.toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		} else {
			LogHelper.logErrorArgs(ToastUtil.TAG,
					"showToast,toast is update! msg:", message);
			ToastUtil.toast.setText(message);
		}
		ToastUtil.toast.show();
	}
}
