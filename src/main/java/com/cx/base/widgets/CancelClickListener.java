/*
 * Handles the cancel button: reports BUTTON_NEGATIVE to the builder's cancel listener, read at
 * click time, then cancels the dialog whether or not a listener is set.
 */
package com.cx.base.widgets;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final StyledDialog dialog;

	CancelClickListener(final DialogBuilder builder, final StyledDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != builder.cancelListener) {
			builder.cancelListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
		}
		dialog.cancel();
	}

}
