/*
 * Caches a history row's name, first-use time and in-use label views.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.TextView;

class HistoryViewHolder {
	TextView nameText;
	TextView useTimeText;
	TextView useLabel;
}
