package com.cx.tidy.photo.ui;

import android.widget.TextView;

//顶级组标题的外观
class GroupViewHolder2 {
    /**
     * bindHeader sets its tag to the ImageGroup2 it shows.
     */
    public TextView titleView;
}
