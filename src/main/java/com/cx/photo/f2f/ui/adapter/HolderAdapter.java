/*
 * Generic list adapter using the view-holder pattern. getView inflates layoutId only for new rows,
 * stores the holder from newHolder in the view tag, and reuses it for recycled rows. Binding
 * passes through a chain of bindItem overloads that ends at the abstract three-argument one, so a
 * subclass can override a wider overload to get the row view or the parent.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class HolderAdapter<T, H> extends BaseAdapter {

	public List<T> items;
	public LayoutInflater inflater;
	public Context context;
	public int layoutId;
	private int emptyCount;

	public HolderAdapter(Context context, List<T> items, int layoutId) {
		super();
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<T> items) {
		// Only swaps the reference; the list shown is not refreshed until notifyDataSetChanged is
		// called.
		this.items = items;
	}

	public abstract void bindItem(H holder, T item, int position);

	public abstract H newHolder(View convertView);

	@Override
	public int getCount() {
		// With an empty list the count falls back to emptyCount, and getView then returns rows
		// without binding them.
		return items.size() != 0 ? items.size() : emptyCount;
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = newHolder(convertView);
			convertView.setTag(holder);
		} else {
			// The tag was set when this view was inflated above, so the cast matches H.
			holder = (H) convertView.getTag();
		}
		if (this.items.size() > 0) {
			bindItem(parent, convertView, holder, items.get(position), position);
		}
		return convertView;
	}

	public void bindItem(ViewGroup parent, View convertView, H holder, T item, int position) {
		bindItem(convertView, holder, item, position);
	}

	public void bindItem(View convertView, H holder, T item, int position) {
		bindItem(holder, item, position);
	}
}
