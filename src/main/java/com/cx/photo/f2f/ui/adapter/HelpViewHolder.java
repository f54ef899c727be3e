/*
 * Holds the five text views of one help row. They are found once in the constructor, so
 * HelpAdapter can rebind them on reuse without new lookups.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cx.photo.f2f.ViewIds;

/**
 * 入门向导
 */
final class HelpViewHolder {
	TextView numText;
	TextView titleText;
	TextView operateTitleText;
	TextView operateContentText;
	TextView tipsText;

	public HelpViewHolder(View convertView) {
		numText = (TextView) convertView.findViewById(ViewIds.num_tv);
		titleText = (TextView) convertView.findViewById(ViewIds.help_title);
		operateContentText = (TextView) convertView.findViewById(ViewIds.help_operate_content);
		operateTitleText = (TextView) convertView.findViewById(ViewIds.help_operate_title);
		tipsText = (TextView) convertView.findViewById(ViewIds.help_tips);
	}

}
