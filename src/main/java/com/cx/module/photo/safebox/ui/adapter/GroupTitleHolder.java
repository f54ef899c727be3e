/*
 * Holds the single text view of a title row, which shows the group name.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.TextView;

class GroupTitleHolder {
    TextView titleView;
}
