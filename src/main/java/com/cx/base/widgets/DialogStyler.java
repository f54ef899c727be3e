/*
 * Hook that DialogBuilder.create() calls after setting content, to adjust the dialog's window.
 */
package com.cx.base.widgets;

public interface DialogStyler {

	void applyStyle(StyledDialog dialog);
}
