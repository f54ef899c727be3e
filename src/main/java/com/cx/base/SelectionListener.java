package com.cx.base;

import com.cx.base.model.BaseModel;

public abstract interface SelectionListener<T extends BaseModel> {
	void onCountChanged(int count);

	/**
	 * Size comes before count in this call.
	 */
	void onSelectionChanged(long size, boolean allSelected, long count);
}
