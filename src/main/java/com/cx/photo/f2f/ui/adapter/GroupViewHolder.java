/*
 * Row holder that looks up a group name text and its clickable layout once per inflated row view.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cx.photo.f2f.ViewIds;

final class GroupViewHolder {
	TextView nameText;
	View clickLayout;

	public GroupViewHolder(View convertView) {
		nameText = (TextView) convertView.findViewById(ViewIds.group_name_tv);
		clickLayout = convertView.findViewById(ViewIds.click_lay);
	}

}
