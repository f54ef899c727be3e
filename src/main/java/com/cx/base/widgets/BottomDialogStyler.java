/*
 * Pins a dialog's window to the bottom of the screen at full screen width and content height; a
 * null dialog is ignored.
 */
package com.cx.base.widgets;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cx.base.config.DisplayConfig;

public class BottomDialogStyler implements DialogStyler {

	@Override
	public void applyStyle(StyledDialog dialog) {
		if (null != dialog) {
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			// Taken from DisplayConfig, so the width is only as current as that static value.
			lp.width = DisplayConfig.screenWidthPixels;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}

}
