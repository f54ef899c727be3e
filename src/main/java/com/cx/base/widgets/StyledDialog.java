/*
 * A plain Dialog with a theme, used as DialogBuilder's product type.
 */
package com.cx.base.widgets;

import android.app.Dialog;
import android.content.Context;

public class StyledDialog extends Dialog {

	public StyledDialog(Context context, int theme) {
		super(context, theme);
	}

}
