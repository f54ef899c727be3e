/*
 * Callback the share task calls with true after it dismisses the share dialog.
 */
package com.cx.module.photo.utils;

public interface ShareStateListener {
	public void onStateChanged(boolean shareSuccess);
}
