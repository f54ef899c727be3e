/*
 * A Runnable that shows a short toast, through the application context, saying a shortcut with the
 * given title was created; ShortcutUtil posts it to a main-looper handler.
 */
package com.cx.tools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 创建toast显示
 */
final class ShortcutCreatedToast implements Runnable {

	final Context context;
	final String title;

	ShortcutCreatedToast(Context context, String title) {
		this.context = context;
		this.title = title;
	}

	@Override
	public void run() {
		String text = "已创建" + title + "快捷方式";
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();

	}

}
