/*
 * Receives a picker value and its text; FlingScrollTask calls onValueSelected once scrolling
 * settles.
 */
package com.cx.module.photo.safebox.ui.view;

public interface ValueListener {
	public void onValueSelected(int value, String text);
	public void onValueScrolling(int value, String text);
}
