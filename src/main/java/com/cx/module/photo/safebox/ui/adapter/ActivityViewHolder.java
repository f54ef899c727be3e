package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;

/**
 * Looks up the row views once per inflated row; each id must exist in the row layout, or its field
 * stays null.
 */
final class ActivityViewHolder {
    TextView titleView;
    TextView contentView;
    TextView buttonView;
    TextView subContentView;

    public ActivityViewHolder(View convertView) {
        titleView = (TextView) convertView.findViewById(ViewIds.activity_title);
        contentView = (TextView) convertView.findViewById(ViewIds.activity_content);
        buttonView = (TextView) convertView.findViewById(ViewIds.activity_btn);
        subContentView = (TextView) convertView.findViewById(ViewIds.activity_subcontent);
    }
}
