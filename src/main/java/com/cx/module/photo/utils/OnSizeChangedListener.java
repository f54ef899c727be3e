/*
 * Callback interface that receives a new width and height pair.
 */
package com.cx.module.photo.utils;

public interface OnSizeChangedListener {
	public abstract void onChanged(int w, int h);
}
