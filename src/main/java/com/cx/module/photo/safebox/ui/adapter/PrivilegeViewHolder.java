/*
 * Caches the content and price TextViews of one privilege row, looked up once on inflation so
 * PrivilegeAdapter can rebind them.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;

final class PrivilegeViewHolder {
    TextView contentView;
    TextView priceView;

    public PrivilegeViewHolder(View convertView) {
        contentView = (TextView)convertView.findViewById(ViewIds.privilege_content);
        priceView = (TextView)convertView.findViewById(ViewIds.privilege_price);
    }
}
