/*
 * Caches the name text and arrow icon of one upload group header.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UploadGroupViewHolder {
    TextView groupName;
    ImageView arrowIcon;
}
