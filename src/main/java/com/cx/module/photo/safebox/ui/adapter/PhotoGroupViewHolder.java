/*
 * Caches the child views of one photo group row so getView can rebind a recycled row without
 * repeating the lookups.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoGroupViewHolder {
    ImageView coverImage;
    TextView groupNameText;
    TextView countText;
    ImageView arrowRight;
    CheckBox checkBox;
    TextView lastBackupText;
    TextView asyncUploadCountText;
    ImageView lockIcon;
    ImageView newTag;
}
