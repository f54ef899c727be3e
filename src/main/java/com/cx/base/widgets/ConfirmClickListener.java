/*
 * Handles the confirm button: passes BUTTON_POSITIVE to the builder's confirm listener if one is
 * set, then always cancels the dialog, so listeners need not close it.
 */
package com.cx.base.widgets;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final StyledDialog dialog;

	ConfirmClickListener(final DialogBuilder builder, final StyledDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.confirmListener) {
			builder.confirmListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
		}
		dialog.cancel();
	}

}
