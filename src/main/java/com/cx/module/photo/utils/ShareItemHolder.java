/*
 * Caches one share cell's icon, label and clickable root between getView calls.
 */
package com.cx.module.photo.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShareItemHolder {
	public ImageView iconView;
	public TextView labelView;
	public LinearLayout rootLayout;
}
