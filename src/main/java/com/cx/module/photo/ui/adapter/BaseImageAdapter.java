/*
 * Abstract list adapter that holds the items and keeps the selection in three forms: selectedPaths
 * holds the paths in order, selectedMap maps each path to its model cast to ImagesModel, and
 * selectedSize sums getSize over the selected items. Selection methods change the three together,
 * and most then call notifySelectionChanged. That call recomputes allSelected, reports size, the
 * all-selected flag and the count to the UiCallback, and redraws. toggleSelectAll either clears
 * the selection or shows a loading dialog and starts SelectAllTask, which selects every item on
 * the main thread, dismisses the dialog and sets addProgressText back to true.
 */
package com.cx.module.photo.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.cx.base.model.BaseModel;
import com.cx.base.ui.UiCallback;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseImageAdapter<T extends BaseModel> extends BaseAdapter {
    protected final String tag = getClass().getSimpleName();
    protected ArrayList<T> items = new ArrayList<T>();
    /**
     * Replaced by the constructor's list when one is given, so that list object is shared with the
     * caller.
     */
    protected ArrayList<String> selectedPaths = new ArrayList<String>();
    protected HashMap<String, ImagesModel> selectedMap = new HashMap<String, ImagesModel>();
    /**
     * updateSelection adjusts this item by item; restoreSelection, computeSelectedSize and the
     * clearing methods reset it and rebuild or zero it.
     */
    protected long selectedSize = 0;
    protected Context context;
    protected int columnCount = -1;
    protected boolean editMode = false;
    protected boolean selectAllFlag = false;
    protected UiCallback callback = null;
    /**
     * Written only by notifySelectionChanged; toggleSelectAll reads it to choose between clearing
     * and selecting everything.
     */
    protected boolean allSelected = false;
    /**
     * Created on the first select-all; SelectAllTask sets it back to null after dismissing it, so
     * the next select-all builds a new dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Set false when a select-all starts, and back to true by SelectAllTask when it finishes.
     */
    public AtomicBoolean addProgressText = new AtomicBoolean(true);
    protected Handler addCancelled = new Handler(Looper.getMainLooper());

    /**
     * selectedMap and selectedSize stay empty here even when selectedPaths has entries;
     * restoreSelection fills all three from the current items.
     */
    public BaseImageAdapter(Context context, ArrayList<String> selectedPaths, int columnCount, boolean editMode, UiCallback callback) {
        if (selectedPaths != null) {
            this.selectedPaths = selectedPaths;
        }
        this.context = context;
        this.columnCount = columnCount;
        this.editMode = editMode;
        this.callback = callback;
    }

    /**
     * Adds the item when checked and not yet present, and otherwise removes it; returns true only
     * for an add. Example: checking an unselected item of size 2048 adds 2048 to selectedSize and
     * returns true, and unchecking it later subtracts 2048 and returns false. No notification is
     * sent here.
     */
    public Boolean updateSelection(T item, boolean isChecked) {
        boolean isSelected = false;
        if (isChecked && !selectedPaths.contains(item.getPath())) {
            selectedMap.put(item.getPath(), (ImagesModel) item);
            // 需要显示选中状态和添加。
            selectedPaths.add(item.getPath());
            selectedSize += item.getSize();
            isSelected = true;
        } else {
            // 不显示选中状态和移除
            selectedMap.remove(item.getPath());
            selectedPaths.remove(item.getPath());
            selectedSize -= item.getSize();
            isSelected = false;
        }
        return isSelected;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * For each path in order, appends every item with an equal path, so the result follows the
     * order of paths and a path listed twice adds its items twice; returns null when either
     * argument is null.
     */
    public ArrayList<T> findModelsByPaths(ArrayList<String> paths, List<T> items) {
        ArrayList<T> list = null;
        if (paths != null && items != null) {
            list = new ArrayList<T>();
            for (String path : paths) {
                for (T t : items) {
                    if (t.getPath().equals(path)) {
                        list.add(t);
                    }
                }
            }
        }
        return list;
    }

    public void setItems(ArrayList<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the whole selection, not only the removed entries, then reports the new count before
     * the selection change.
     */
    public void removeItems(List<T> toDeleteList) {
        items.removeAll(toDeleteList);
        selectedSize = 0;
        selectedPaths.clear();
        selectedMap.clear();
        notifyCountChanged();
        notifySelectionChanged();
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public ArrayList<String> getSelectedPaths() {
        LogHelper.logInfo(tag, "getSelectedList num=" + selectedPaths.size());
        return selectedPaths;
    }

    /**
     * Rebuilds all three selection fields from scratch, keeping only paths that match a current
     * item and skipping repeats; nothing is notified.
     */
    public void restoreSelection(ArrayList<String> list) {
        selectedPaths.clear();
        selectedMap.clear();
        selectedSize = 0;
        ArrayList<T> result = findModelsByPaths(list, getItems());
        for (T item : result) {
            if (!selectedPaths.contains(item.getPath())) {
                selectedMap.put(item.getPath(), (ImagesModel) item);
                selectedPaths.add(item.getPath());
                selectedSize += item.getSize();
            }
        }
    }

    /**
     * Overwrites selectedSize with the sum over the given items whose path is selected, so
     * selected paths missing from this list do not count.
     */
    public long computeSelectedSize(ArrayList<T> items) {
        selectedSize = 0;
        for (T model : items) {
            if (selectedPaths.contains(model.getPath())) {
                LogHelper.logInfo(tag, " mode._id = " + model._id);
                selectedSize += model.getSize();
            }
        }
        return selectedSize;
    }

    /**
     * Order follows HashMap iteration, not selection order; getSelectedPaths keeps the order.
     */
    public ArrayList<ImagesModel> getSelectedImages() {
        ArrayList<ImagesModel> selectedList = new ArrayList<>();
        for (Map.Entry<String, ImagesModel> entry : selectedMap.entrySet()) {
            selectedList.add(entry.getValue());
        }
        return selectedList;
    }

    public void clearSelection() {
        selectedPaths.clear();
        selectedMap.clear();
        selectedSize = 0;
        notifySelectionChanged();
    }

    /**
     * The context is used only to build the dialog the first time.
     */
    public void toggleSelectAll(Context context) {
        if (allSelected) {
            clearSelection();
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
            addProgressText.set(false);
            new SelectAllTask(this).execute();
        }
    }

    /**
     * selectAllFlag flips only on entering edit mode; entering and leaving both clear the
     * selection and notify.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            this.selectAllFlag = !selectAllFlag;
        }
        selectedSize = 0;
        selectedPaths.clear();
        selectedMap.clear();
        notifySelectionChanged();
    }

    public void setEditMode(Boolean mode) {
        editMode = mode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void refresh() {
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    protected void notifySelectionChanged() {
        // Compares counts: 5 selected out of 5 items gives true, and with no items and no
        // selection 0 equals 0, so it is true as well.
        allSelected = selectedPaths.size() == items.size();
        if (callback != null) {
            callback.onDownloadState(selectedSize, selectedPaths.size() == items.size(), selectedPaths.size());
        }
        notifyDataSetChanged();
    }

    protected void notifyCountChanged() {
        if (callback != null) {
            callback.onProgress(items.size());
        }
    }
}
