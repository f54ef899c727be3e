/*
 * List of strings that calls its optional listener after each add or removeAt; reads don't notify.
 */
package com.cx.module.launcher.ui.b;

import java.util.ArrayList;
import java.util.List;

public class ObservableStringList {
	private List<String> items = new ArrayList<String>();

	public int getCount() {
		return items.size();
	}

	public void removeAt(int index) {
		// An out-of-range index throws before the listener is called.
		items.remove(index);
		if (listener != null)
			listener.onChanged();
	}

	private OnListChangedListener listener;

	public void setListener(OnListChangedListener listener) {
		this.listener = listener;
	}

	public void add(String key) {
		// Duplicates are allowed.
		items.add(key);
		if (listener != null)
			listener.onChanged();
	}

	public String get(int index) {
		return items.get(index);
	}

	public boolean contains(String key) {
		return items.contains(key);
	}
}
