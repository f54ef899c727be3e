package com.cx.base;

import com.cx.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of models, with the ids and total size selected among them.
 */
public class ModelGroup<T extends BaseModel> {
	public String name;
	/** 选取总大小 */
	public int selectedSize = 0;
	/** 选中的文件id列表 */
	public ArrayList<Long> selectedIds = new ArrayList<Long>();
	public ArrayList<T> models = new ArrayList<T>();

	public int getSelectedCount() {
		return selectedIds.size();
	}

	public void setAllSelected(boolean isAllselect) {
		// Always resets first, so false clears the selection and true selects every model.
		selectedSize = 0;
		selectedIds.clear();
		if (isAllselect) {
			for (T model : models) {
				selectedSize += model.getSize();
				selectedIds.add(model._id);
			}
		}
	}

	public boolean isAllSelected() {
		// Compares counts only, so an empty group counts as all selected.
		return selectedIds.size() == models.size();
	}

	public List<T> getSelectedModels() {
		List<T> selectedModels = new ArrayList<T>();

		for (T model : models) {
			int len = selectedIds.size();
			for (int i = 0; i < len; i++) {
				if (model._id == selectedIds.get(i)) {
					selectedModels.add(model);
				}
			}
		}

		return selectedModels;
	}
}
