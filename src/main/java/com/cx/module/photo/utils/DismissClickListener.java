/*
 * Button listener that only dismisses its dialog; used for wallpaper cancel.
 */
package com.cx.module.photo.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
