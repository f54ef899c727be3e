/*
 * Plain holder pairing an item view with its parent, data object and selected flag.
 */
package com.cx.module.photo.view;

import android.view.View;
import android.view.ViewGroup;

class ItemHolder {

	public View view;
	public boolean selected;
	public ViewGroup parent;
	public Object data;

}
