/*
 * Wraps any adapter given to the grid in a FooterAdapter. That adapter pads the item count up to a
 * full row, then appends one row of cells per footer. Footers collect in a list and trigger a
 * refresh. Changes in the wrapped adapter reach the grid through an observer it registers.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with full-width footer rows after its items. Each footer takes a whole row: its first
 * cell holds the footer (widened by HeaderFooterFrame), the others stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final ArrayList<View> footers = new ArrayList<View>();
	private FooterAdapter footerAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFooterView(View view) {
		// The frame, not the caller's view, is what the list keeps and what getView returns.
		HeaderFooterFrame frame = new HeaderFooterFrame(this, getContext());
		frame.addView(view);
		footers.add(frame);
		// Before an adapter is set, footers are only stored; getCount picks them up once
		// setAdapter runs.
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
		super.setAdapter(footerAdapter);
	}

	private int columns() {
		int n = getNumColumns();
		// A non-positive column count is treated as 1, so the divisions below never divide by
		// zero.
		return n > 0 ? n : 1;
	}

	private class FooterAdapter extends BaseAdapter {
		private final ListAdapter wrapped;

		FooterAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
			wrapped.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int paddedCount() {
			int count = wrapped.getCount();
			int n = columns();
			// Rounds up to a full row, for example 10 items in 4 columns give (10 + 3) / 4 * 4 =
			// 12, leaving cells 10 and 11 as blank fillers.
			return (count + n - 1) / n * n;
		}

		@Override
		public int getCount() {
			// Continuing the example, 2 footers add 2 * 4 cells for a total of 20.
			return paddedCount() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			return position < wrapped.getCount() ? wrapped.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return wrapped.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Filler and footer cells report IGNORE_ITEM_VIEW_TYPE, so the grid does not recycle
			// them into item rows.
			return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < wrapped.getCount() && wrapped.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Padding and footer cells are disabled through isEnabled, so not every item is
			// enabled.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < wrapped.getCount()) {
				return wrapped.getView(position, convertView, parent);
			}
			int rest = position - paddedCount();
			// With 12 padded cells and 4 columns, position 16 gives rest 4 and footer index 1;
			// positions 17 to 19 get blank views.
			if (rest >= 0 && rest % columns() == 0) {
				View footer = footers.get(rest / columns());
				// A footer still attached to another parent is detached first, since a view can
				// have only one parent.
				if (footer.getParent() instanceof ViewGroup && footer.getParent() != parent) {
					((ViewGroup) footer.getParent()).removeView(footer);
				}
				return footer;
			}
			View empty = new View(getContext());
			empty.setVisibility(View.INVISIBLE);
			return empty;
		}
	}
}
