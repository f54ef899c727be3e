/*
 * Static holder for a shared file-operation listener and title, subtitle and mode values.
 * getListener returns a fresh no-op NullCallback when none is registered, so callers never
 * null-check; setListener ignores null, so a registered listener cannot be cleared through it.
 */
package com.cx.base.module.common;

import com.cx.base.callback.FileOperationCallback;

public class ModuleManager extends CommonBase {
	private static final String TAG = ModuleManager.class.getSimpleName();

	public static FileOperationCallback listener;

	public static String title = "";

	public static String subtitle = "";

	public static int mode = -1;

	public static FileOperationCallback getListener() {
		if (listener == null) {
			return new NullCallback();
		}
		return listener;
	}

	public static void setListener(FileOperationCallback listene) {
		if (listene != null)
			listener = listene;
	}
}
