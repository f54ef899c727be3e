/*
 * Plain holder for the views of one keypad cell, filled in by KeyboardAdapter.getView.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class KeyboardViewHolder {
	TextView numText;
	TextView letterText;
	ImageView deleteButton;
	View container;
}
