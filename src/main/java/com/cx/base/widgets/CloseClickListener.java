/*
 * Handles the close icon: calls the builder's close listener with BUTTON_NEGATIVE, the same value
 * the cancel button sends, then cancels the dialog.
 */
package com.cx.base.widgets;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final StyledDialog dialog;

	CloseClickListener(final DialogBuilder builder, final StyledDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.closeListener) {
			builder.closeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
		}
		dialog.cancel();
	}

}
