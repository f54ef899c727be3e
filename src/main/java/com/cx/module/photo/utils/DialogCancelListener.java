/*
 * Cancel listener that dismisses the dialog; the share dialog uses it.
 */
package com.cx.module.photo.utils;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener{
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
