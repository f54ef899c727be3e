/*
 * Base adapter for lists whose items are selected by path. It keeps the list of selected paths,
 * the path-to-model map and the total selected size in step. Single picks go through
 * toggleSelection. Select-all runs SelectAllTask behind a loading dialog and clears ready until
 * the task finishes. setItems, removeItems, toggleEditMode and clearSelection each reset the
 * selection. refresh notifies the view and reports the total size, the all-selected flag and the
 * count to the UiCallback.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.cx.base.model.BaseModel;
import com.cx.base.ui.UiCallback;
import com.cx.base.widgets.LoadingDialog;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SelectableListAdapter<T extends BaseModel> extends BaseAdapter {

    protected final String logTag = getClass().getSimpleName();
    // 数据列表
    protected ArrayList<T> items = new ArrayList<T>();
    // 选择路径集合
    protected ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * A TreeMap, so getSelectedModels returns models sorted by path rather than in the order they
     * were picked.
     */
    public Map<String, T> modelsByPath = new TreeMap<String, T>();

    /**
     * Sum of getSize over selected items. toggleSelection keeps it up to date, sumSelectedSize
     * recomputes it, and every reset sets it to zero.
     */
    protected long totalSize = 0;
    protected int selectMode = -1;
    // 是否为编辑模式
    protected boolean editing = false;

    public boolean allSelected = false;
    /**
     * 编辑模式下进入展开的全选按钮状态， true 为选中，false为取消选择
     */
    protected boolean selectAllOnEdit = false;

    protected Context context;

    /**
     * False while a select-all task is running.
     */
    public AtomicBoolean ready = new AtomicBoolean(true);

    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    LoadingDialog progressDialog;

    protected UiCallback listener = null;

    /**
     * Overwrites totalSize with the sum over items whose path is in selectedPaths.
     */
    public long sumSelectedSize(ArrayList<T> items) {
        totalSize = 0;
        for (T item : items) {
            if (selectedPaths.contains(item.getPath())) {
                LogHelper.logInfo(logTag, " mode._id = " + item._id);
                totalSize += item.getSize();
            }
        }
        return totalSize;

    }

    /**
     * A non-null selectedPaths list is used as is, so the caller and the adapter share later
     * changes; null keeps a new empty list. modelsByPath starts empty even when paths are given,
     * so getSelectedModels returns none of them until they are picked again.
     */
    public SelectableListAdapter(Context context, ArrayList<String> selectedPaths, int selectMode, boolean editing, UiCallback listener) {
        if (selectedPaths != null) {
            this.selectedPaths = selectedPaths;
        }
        this.context = context;
        this.selectMode = selectMode;
        this.editing = editing;
        this.listener = listener;
    }

    // 切换选择状态
    public Boolean toggleSelection(T item, boolean selected) {
        // An item for which isSelectable returns true is never changed here and yields false.
        if (isSelectable(item))
            return false;

        // add selected
        if (selected && !selectedPaths.contains(item.getPath())) {
            modelsByPath.put(item.getPath(), item);
            selectedPaths.add(item.getPath());
            totalSize += item.getSize();
            return true;
        } else {
            modelsByPath.remove(item.getPath());
            selectedPaths.remove(item.getPath());
            totalSize -= item.getSize();
            return false;
        }
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * When everything is selected, this clears at once on the calling thread. Otherwise it reuses
     * or creates the dialog and sets ready to false before execute, so callers see the busy state
     * immediately.
     */
    public void toggleSelectAll(Context context) {
        if (allSelected) {
            clearSelection();
        } else {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context);
            }
            progressDialog.show();
            SelectAllTask task = new SelectAllTask(this);
            ready.set(false);
            task.execute();
        }
    }

    /**
     * Null is treated like an empty list; either way the old selection is cleared.
     */
    public void setItems(List<T> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        } else {
            items.clear();
        }

        //默认重置所有选择状态
        clearSelection();
    }

    /**
     * The default of false lets every item be selected; a subclass returns true to keep an item
     * out of both single and select-all selection.
     */
    protected boolean isSelectable(T item) {
        return false;
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public ArrayList<String> getSelectedPaths() {
        LogHelper.logInfo(logTag, "getSelectedList num=" + selectedPaths.size());
        // Returns the live list, so a caller that edits it changes the adapter's selection.
        return selectedPaths;
    }

    /**
     * removeAll matches items by equals; the whole selection is then dropped, not only the removed
     * items.
     */
    public void removeItems(List<T> data) {
        items.removeAll(data);
        totalSize = 0;
        selectedPaths.clear();
        modelsByPath.clear();
        // The new count is reported before refresh reports the selection state.
        notifyItemCountChanged();
        refresh();
    }

    public ArrayList<T> getSelectedModels() {
        ArrayList<T> list = new ArrayList<T>();
        for (Map.Entry<String, T> entry : modelsByPath.entrySet()) {
        	list.add(entry.getValue());
        }
        return list;
    }

    public void clearSelection() {
        selectedPaths.clear();
        modelsByPath.clear();
        totalSize = 0;
        refresh();
    }

    /**
     * selectAllOnEdit flips each time editing turns on and is left as is when editing turns off.
     */
    public void toggleEditMode() {
        editing = !editing;
        if (editing) {
            selectAllOnEdit = !selectAllOnEdit;
        }
        totalSize = 0;
        selectedPaths.clear();
        modelsByPath.clear();
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();

        updateSelectionState();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    protected void updateSelectionState() {
        // Example: with no items and nothing selected, 0 == 0, so allSelected is true, and
        // toggleSelectAll would only clear.
        allSelected = selectedPaths.size() == items.size();
        if (listener != null) {
            listener.onDownloadState(totalSize, selectedPaths.size() == items.size(), selectedPaths.size());
        }
    }

    protected void notifyItemCountChanged() {
        if (listener != null) {
            listener.onProgress(items.size());
        }
    }

    public boolean isEditing() {
        return editing;
    }

}
