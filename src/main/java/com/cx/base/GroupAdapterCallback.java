package com.cx.base;

import com.cx.base.model.BaseModel;

/**
 * Updates the adapter's running totals one model at a time, then notifies its listener. Progress
 * and lifecycle callbacks do nothing.
 */
class GroupAdapterCallback implements SelectCallback {
	final GroupAdapter adapter;

	GroupAdapterCallback(GroupAdapter groupAdapter) {
		adapter = groupAdapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onDownloadState(long size, boolean state, int count) {
	}

	@Override
	public void onModelSelected(String groupName, BaseModel model, boolean isSelect) {
		if (isSelect) {
			adapter.selectedSize += model.getSize();
			adapter.selectedCount++;
		} else {
			adapter.selectedSize -= model.getSize();
			adapter.selectedCount--;
		}
		adapter.notifySelectionChanged();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSelectAll(boolean isAll) {
		// Reports the running totals without a recount.
		adapter.listener.onSelectionChanged(adapter.selectedSize, isAll, adapter.selectedCount);
	}

	@Override
	public void onDataChanged() {
		adapter.recountSelection();
		adapter.notifySelectionChanged();
	}
}
