/*
 * Callback interface with a single onSwitchTab hook for tab switches.
 */
package com.cx.module.photo.ui;

public interface DynamicEventListener {
	public abstract void onSwitchTab();
}
