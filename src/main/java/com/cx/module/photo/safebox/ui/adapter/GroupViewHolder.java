/*
 * Holds the views of one group row and the id of the group it shows; as a TaskIdentity its key is
 * that groupId, which is null until it is set.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.safebox.upload.TaskIdentity;

class GroupViewHolder implements TaskIdentity {
    ImageView thumbView;
    TextView titleView;
    TextView subtitleView;
    TextView countView;
    ImageView arrowView;
    CheckBox checkBox;
    String groupId;

    @Override
    public String getKey() {
        return groupId;
    }
}
