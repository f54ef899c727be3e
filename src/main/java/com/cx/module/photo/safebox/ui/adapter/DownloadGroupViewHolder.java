/*
 * Caches a download group header's name text and expand arrow views.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadGroupViewHolder  {
	
	TextView groupName;
	ImageView arrowIcon;
}
