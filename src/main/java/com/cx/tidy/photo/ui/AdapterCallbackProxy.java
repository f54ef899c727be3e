/*
 * Passes each view callback on to the adapter's fling listener; reset also clears the adapter's
 * selected view, and move then applies the current x position as the adapter's scroll offset.
 */
package com.cx.tidy.photo.ui;

import com.cx.tidy.view.ViewCallback;

/**
 * Forwards view callbacks to the adapter's fling listener.
 */
class AdapterCallbackProxy implements ViewCallback {
	final PhotoAttributeAdapter adapter;

	AdapterCallbackProxy(PhotoAttributeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReset() {
		adapter.selectedView = null;
		adapter.flingListener.onReset();
	}

	@Override
	public void onMove(float currentXPosition, float offset) {
		adapter.flingListener.onMove(currentXPosition, offset);
		adapter.applyScrollOffset(currentXPosition);
	}

	@Override
	public void onSelect(Object item) {
		adapter.flingListener.onSelect(item);
	}

	@Override
	public void onDeselect(Object item) {
		adapter.flingListener.onDeselect(item);
	}

}
