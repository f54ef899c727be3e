/*
 * Requests a new layout of the adapter whenever the observed data changes or is invalidated.
 */
package com.cx.tidy.photo.ui;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final PhotoAttributeAdapter adapter;

	AdapterDataObserver(PhotoAttributeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		adapter.requestLayout();
	}

	@Override
	public void onInvalidated() {
		adapter.requestLayout();
	}
}
