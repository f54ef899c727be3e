/*
 * Holds a FindAdapter row's child views in the row's tag, so recycled rows skip findViewById.
 */
package com.cx.tidy.photo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public View extraView;
    public ImageView iconView;
    public TextView pointView;
    public TextView titleView;

    ViewHolder() {
    }
}
