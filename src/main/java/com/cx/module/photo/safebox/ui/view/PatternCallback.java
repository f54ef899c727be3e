/*
 * Callback for pattern input: verifies entered indices and reports step changes.
 */
package com.cx.module.photo.safebox.ui.view;

import java.util.List;

public interface PatternCallback {
	public boolean verifyPattern(List<Integer> pattern);
	public void onStepChanged(int step);
}
