/*
 * Binds each DeviceShareInfo to a help row through HolderAdapter: a 1-based step number, three
 * plain texts and one text rendered as HTML.
 */
package com.cx.photo.f2f.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.cx.photo.f2f.logic.domain.DeviceShareInfo;

import java.util.List;

public class HelpAdapter extends HolderAdapter<DeviceShareInfo, HelpViewHolder> {

	public HelpAdapter(Context context, List<DeviceShareInfo> items, int layoutId) {
		super(context, items, layoutId);
	}

	@Override
	public HelpViewHolder newHolder(View convertView) {
		return new HelpViewHolder(convertView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void bindItem(HelpViewHolder holder, DeviceShareInfo item, int position) {
		// Position 0 shows "1"; the trailing "" turns the sum into a string before setText.
		holder.numText.setText(position + 1 + "");
		holder.titleText.setText(item.primary);
		holder.operateTitleText.setText(item.secondary);
		// Only the tertiary text is parsed as HTML, so markup in the other fields shows as literal
		// text.
		holder.operateContentText.setText(Html.fromHtml(item.tertiary));
		holder.tipsText.setText(item.quaternary);
		
	}

}
