/*
 * Told when the back key cancels a TipsDialog, just before it closes.
 */
package com.cx.base.widgets;

public interface TipsDismissListener {
	void onCancel();
}
