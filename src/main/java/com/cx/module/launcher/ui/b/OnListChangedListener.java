/*
 * Callback run by ObservableStringList after each add or removal.
 */
package com.cx.module.launcher.ui.b;

public interface OnListChangedListener {
	void onChanged();
}
