/*
 * Removes its promotion item from the adapter's shared list when clicked, reports a TidyCancel
 * event, then refreshes the list so the row disappears.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.base.util.LogReporter;
import com.cx.tidy.photo.AppPromoItem;

class CancelClickListener implements View.OnClickListener {
	final PhotoTidyAdapter hook;
	final AppPromoItem item;

	CancelClickListener(final PhotoTidyAdapter hook, AppPromoItem item) {
		this.hook = hook;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		hook.items.remove(item);
		LogReporter.uploadEvent("TidyCancel", "TimesPhoto");
		hook.notifyDataSetChanged();
	}
}
