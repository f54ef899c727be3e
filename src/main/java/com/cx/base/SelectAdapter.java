package com.cx.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.cx.base.model.BaseModel;
import com.cx.base.ui.UiCallback;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that tracks selected ids and their total size. The id list belongs to the caller
 * and is shared, not copied.
 */
abstract public class SelectAdapter<T extends BaseModel> extends BaseAdapter {
    protected final String tag = getClass().getSimpleName();

    //----------------------------------------

    protected Context context;

    protected List<T> items = new ArrayList<T>();

    /** 选中的文件id列表 */
    public ArrayList<Long> selectedIds = null;
    /** 选取总大小 */
    protected long selectedSize = 0;
    /** 选取的位置 */
    protected int selectedPosition = -1;
    /** 是否支持选择 */
    protected boolean selectable = false;

    protected boolean allSelected = false;

    protected UiCallback selectionListener = null;

    protected boolean dirty = false;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    //----------------------------------------

    public SelectAdapter(Context context, ArrayList<Long> selectedIds, int selectedPosition, boolean selectable,
                         UiCallback selectionListener) {
        // Kept by reference and changed by updateSelection, so it must not be null.
        this.selectedIds = selectedIds;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.selectable = selectable;
        this.selectionListener = selectionListener;
    }

    //----------------------------------------

    public ArrayList<Long> getSelectedList() {
        LogHelper.logInfo(tag, "getSelectedList num=" + selectedIds.size());

        return selectedIds;
    }

    public void updateSelection(T model, boolean isSelected) {
        // Size changes no matter what the list holds, e.g. deselecting a 300-byte model subtracts
        // 300 even if its id was never in the list.
        selectedSize += isSelected ? model.getSize() : -model.getSize();
        if (isSelected) {
            LogHelper.logInfo(tag, "selectChanged selectedid=" + model._id);
            selectedIds.add(model._id);
        } else {
            selectedIds.remove(model._id);
        }

        LogHelper.logInfo(tag, "selectChanged isSelected=" + isSelected + ", num=" + selectedIds.size());
    }

    @Override
    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are reordered.
        return position;
    }
}
