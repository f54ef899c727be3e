/*
 * Holds the views of a group cover card: three cover images, the name, the selected/total count,
 * the group checkbox and the upload-status text.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GroupItemHolder {
    public ImageView centerImage;
    public ImageView leftImage;
    public ImageView rightImage;
    TextView coverNameView;
    TextView photoCountView;
    CheckBox checkBox;
    TextView uploadCountView;

}
