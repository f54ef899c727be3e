/*
 * Feeds a 12-cell numeric keypad: digitLabels gives each cell's digit and its getItem value, and
 * letterLabels gives the letter line under it. Cells 9 and 11 get a plain gray background instead
 * of the pressed-state selector. Cell 9 shows no label, and cell 11 shows only a delete icon.
 * Every getView call resets all visibility, because recycled cells keep the state of their
 * previous position.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.photo.f2f.ColorResources;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

public class KeyboardAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int layoutId;
	/**
	 * Index order matters: positions 9 and 11 are empty and get special handling in getView, and
	 * getItem returns "" for both.
	 */
	String[] digitLabels = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "" };
	String[] letterLabels = { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "", "" };

	public KeyboardAdapter(Context context, int layoutId) {
		super();
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Fixed at 12 by digitLabels; letterLabels must have the same length because getView
		// indexes both by position.
		return digitLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return digitLabels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyboardViewHolder holder;
		View temp = convertView;
		if (temp == null) {
			holder = new KeyboardViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.numText = (TextView) convertView.findViewById(ViewIds.input_num_tv);
			holder.container = convertView.findViewById(ViewIds.input_lay);
			holder.letterText = (TextView) convertView.findViewById(ViewIds.input_word_tv);
			holder.deleteButton = (ImageView) convertView.findViewById(ViewIds.del_btn);
			convertView.setTag(holder);
		} else {
			holder = (KeyboardViewHolder) convertView.getTag();
		}

		// Resets the cell to the default digit state before the position-specific changes below.
		holder.deleteButton.setVisibility(View.GONE);
		holder.numText.setVisibility(View.VISIBLE);
		holder.numText.setText(digitLabels[position]);
		if (!PhoneInfoHelper.isEmptyText(letterLabels[position])) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(letterLabels[position]);
		} else {
			// Position 0 ("1") keeps an empty letter line so its digit lines up with the others.
			holder.letterText.setText(letterLabels[position]);
			holder.letterText.setVisibility(position != 0 ? View.GONE : View.VISIBLE);

		}

		// For example, position 4 ("5") gets the selector, while positions 9 and 11 get
		// light_gray.
		if (position != 9 && position != 11) {
			holder.container.setBackgroundResource(DrawableResources.ec_keybord_selector);
		} else {
			holder.container.setBackgroundColor(context.getResources().getColor(ColorResources.light_gray));
		}

		// 最后一格为删除键
		if (position == 11) {
			// Overrides the label settings made above, so the delete cell shows only its icon.
			holder.letterText.setVisibility(View.GONE);
			holder.numText.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
