package com.cx.module.photo.utils;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.cx.module.photo.PhotoDrawables;

class ShareItemClickListener implements View.OnClickListener {
	final int position;
	final ActivityInfo activityInfo;
	final ShareAppAdapter adapter;

	ShareItemClickListener(ShareAppAdapter adapter, int position,
			ActivityInfo activityInfo) {
		this.adapter = adapter;
		this.position = position;
		this.activityInfo = activityInfo;
	}

	@Override
	public void onClick(View view) {
		// Non-last cells share. The 3000 ms gate is kept on the adapter, so it throttles taps
		// across all cells, not per cell.
		if (position < adapter.visibleItems.size() - 1) {
			if (System.currentTimeMillis() - adapter.lastClickTime < (3000l)) {
				return;
			}
			adapter.lastClickTime = System.currentTimeMillis();

			new ShareImagesTask(this).execute();

		} else {
			// Five visible cells whose last entry is not labelled "收起" means the short list is
			// showing, so expand to all apps; otherwise collapse back. The toggle entry's icon and
			// label are swapped before the list is rebuilt.
			if (adapter.visibleItems.size() == 5
					&& !"收起".equals(adapter.visibleItems.get(adapter.visibleItems
							.size() - 1).resolvePackageName)) {
				adapter.visibleItems.clear();
				if (adapter.allItems.size() > 0) {
					ResolveInfo info = adapter.allItems.get(adapter.allItems
							.size() - 1);
					info.icon = PhotoDrawables.img_share_closed_normal;
					info.resolvePackageName = "收起";
				}
				adapter.visibleItems.addAll(adapter.allItems);
				PhotoActionHelper.adjustGridLayout(adapter.gridView);
			} else {
				adapter.visibleItems.clear();
				if (adapter.collapsedItems.size() > 0) {
					ResolveInfo info = adapter.collapsedItems
							.get(adapter.collapsedItems.size() - 1);
					info.icon = PhotoDrawables.img_share_more_normal;
					info.resolvePackageName = "更多";
				}
				adapter.visibleItems.addAll(adapter.collapsedItems);
				PhotoActionHelper.setGridPadding(adapter.gridView);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
