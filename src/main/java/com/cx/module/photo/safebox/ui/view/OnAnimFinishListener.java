/*
 * Notified by EncryptAnimDialog when back is pressed while enabled.
 */
package com.cx.module.photo.safebox.ui.view;

public interface OnAnimFinishListener {
	public void onFinished();
}
