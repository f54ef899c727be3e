package com.cx.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.cx.base.model.BaseModel;

import java.util.ArrayList;

/**
 * Item adapter for one group. Its items and selected ids are the group's own lists, so changes
 * here show up in the group.
 */
abstract public class GroupItemAdapter<T extends BaseModel> extends SelectAdapter<T> {
	protected ModelGroup<T> group;
	protected SelectCallback<T> callback;
	protected LayoutInflater inflater = LayoutInflater.from(context);

	//----------------------------------------

	public GroupItemAdapter(Context context, ModelGroup<T> group, int selectedPosition, boolean selectable,
							SelectCallback<T> callback) {
		super(context, group.selectedIds, selectedPosition, selectable, callback);

		this.group = group;
		items = this.group.models;
		this.callback = callback;
	}

	//----------------------------------------

	@Override
	public ArrayList<Long> getSelectedList() {
		return group.selectedIds;
	}

	@Override
	public void updateSelection(T model, boolean isSelected) {
		// Updates the group's size and ids, then lets the callback update adapter-wide totals and
		// the select-all state.
		group.selectedSize += isSelected ? model.getSize() : -model.getSize();
		if (isSelected) {
			selectedIds.add(model._id);
		} else {
			selectedIds.remove(model._id);
		}

		if (callback != null) {
			callback.onModelSelected(group.name, model, isSelected);
			if (!group.isAllSelected()) {
				callback.onSelectAll(false);
			}
		}
	}
}
