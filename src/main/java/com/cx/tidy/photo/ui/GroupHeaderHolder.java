/*
 * Holds the title and select-all views of a group header.
 */
package com.cx.tidy.photo.ui;

import android.widget.TextView;

class GroupHeaderHolder {
    public TextView titleView;
    public TextView selectView;

    public GroupHeaderHolder() {
        super();
    }

}
