package com.cx.base;

import com.cx.base.model.BaseModel;
import com.cx.base.ui.UiCallback;

/**
 * Selection events sent from an item adapter to its group adapter.
 */
public interface SelectCallback<T extends BaseModel> extends UiCallback {
	void onModelSelected(String groupName, T model, boolean isSelect);

	void onSelectAll(boolean isAll);

	void onDataChanged();
}
