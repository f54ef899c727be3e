package com.cx.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.cx.base.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows are ModelGroups. It keeps running totals of selected count and size across
 * all groups and reports them to the SelectionListener.
 */
abstract public class GroupAdapter<T extends BaseModel> extends BaseAdapter {
    /** 选取总大小 */
    protected long selectedSize = 0;
    protected int selectedCount = 0;

    public SelectionListener<T> listener;

    //----------------------------------------

    protected Context context;
    protected int displayMode; //显示模式
    protected boolean selectable; //是否支持选择

    protected ArrayList<ModelGroup<T>> groups = new ArrayList<ModelGroup<T>>();
    protected boolean dirty = false;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 选中的文件id列表 */
    protected HashMap<String, ArrayList<Long>> selectedIdsByGroup = new HashMap<String, ArrayList<Long>>();
    /**
     * Receives per-model selection changes from item adapters and updates the running totals.
     */
    protected SelectCallback<T> callback = new GroupAdapterCallback(this);
    private boolean selectAll = false;
    //----------------------------------------

    public GroupAdapter(Context context, HashMap<String, ArrayList<Long>> selectedIdsByGroup,
                        int displayMode, boolean selectable,
                        SelectionListener<T> listener) {
        this.context = context;
        // Kept by reference. New groups copy their saved ids from this map.
        this.selectedIdsByGroup = selectedIdsByGroup;
        this.displayMode = displayMode;
        this.selectable = selectable;
        this.listener = listener;
    }

    //----------------------------------------

    public ModelGroup<T> getGroup(int position) {
        return groups.get(position);
    }

    public ModelGroup<T> findGroup(String name) {
        for (ModelGroup<T> group : groups) {
            if (group.name.equals(name)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Empty groups count as fully selected. With no groups at all this returns true.
     */
    protected boolean isAllSelected() {
        for (ModelGroup<T> group : groups) {
            if (!group.isAllSelected()) {
                return false;
            }
        }

        return true;
    }

    /** 通知选择变化 */
    public void notifySelectionChanged() {
        // These totals are recomputed from the groups, not taken from selectedCount or
        // selectedSize.
        long[] selnums = getSelectionTotals();

        // The listener takes size before count, the reverse of the totals array order.
        listener.onSelectionChanged(selnums[1], isAllSelected(), selnums[0]);
    }

    protected void updateGroups(Map<String, List<T>> params) {
        // Groups are rebuilt from params, and saved selections are reapplied from
        // selectedIdsByGroup.
        groups.clear();
        selectedCount = 0;
        selectedSize = 0;
        boolean changed = false;
        for (Map.Entry<String, List<T>> param : params.entrySet()) {
            String key = param.getKey();
            List<T> dvs = param.getValue();
            ModelGroup<T> group = findGroup(key);
            if (group == null) {
                group = new ModelGroup<T>();
                group.name = key;
                group.models = new ArrayList<T>();

                ArrayList<Long> sids = selectedIdsByGroup.get(group.name);
                if (sids != null) {
                    group.selectedIds.addAll(sids);
                }

                groups.add(group);
            }

            for (int i = 0; i < dvs.size(); ++i) {
                BaseModel bmd = dvs.get(i);
                // changed carries over between entries, so once it is true every later entry also
                // notifies.
                changed = addModelToGroup(group, (T) bmd) || changed;
            }

            if (changed) {
                notifyGroupCount();
                notifySelectionChanged();
            }
            // Runs once per map entry, not once per call.
            notifyDataSetChanged();
        }
    }

    /** 设置选择 */
    public void setGroupSelected(ModelGroup<T> group, boolean isSelect) {
        if (isSelect) {
            // A group that is already fully selected is left alone.
            if (!group.isAllSelected()) {
                int scount = group.getSelectedCount();
                int ssize = group.selectedSize;
                group.setAllSelected(isSelect);

                // Swaps the group's old share for the new one, e.g. total 5 with 2 from this group
                // and 4 models in it gives 5 - 2 + 4 = 7.
                selectedCount = selectedCount - scount + group.getSelectedCount();
                selectedSize = selectedSize - ssize + group.selectedSize;
            }
        } else if (group.getSelectedCount() > 0 || group.selectedSize > 0) {
            selectedCount -= group.getSelectedCount();
            selectedSize -= group.selectedSize;
            group.setAllSelected(isSelect);

            // Falls back to a full recount if a running total went negative.
            if (selectedCount < 0 || selectedSize < 0) {
                recountSelection();
            }
        }

        notifySelectionChanged();
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean isAllSelect) {
        selectAll = isAllSelect;
        for (ModelGroup<T> group : groups) {
            setGroupSelected(group, selectAll);
        }
    }

    /**
     * 添加子元素到组中
     *
     * @return 是否有改动
     */
    protected boolean addModelToGroup(ModelGroup<T> group, T model) {
        boolean modified = false;

        // A model with a preselected id either replaces the entry with the same path, with size
        // adjusted by the difference, or is added and counted.
        if (group.selectedIds.contains(model._id)) {
            boolean inAdps = false;
            for (BaseModel fmd : group.models) {
                if (fmd.equalsPath(model)) {
                    // E.g. stored 100 and incoming 150 adds 50 to both totals.
                    long ssize = model.getSize() - fmd.getSize();
                    selectedSize += ssize;
                    group.selectedSize += ssize;

                    fmd.setAttrs(model);
                    modified = true;
                    inAdps = true;
                    break;
                }
            }
            if (!inAdps) {
                selectedSize += model.getSize();
                selectedCount++;
                group.selectedSize += model.getSize();
                group.models.add(model);
                modified = true;
            }
        } else {
            group.models.add(model);
            // While select-all is on, newly added models are selected immediately.
            if (selectAll) {
                selectedSize += model.getSize();
                selectedCount++;
                group.selectedIds.add(model._id);
                group.selectedSize += model.getSize();
                modified = true;
            }
        }

        return modified;
    }

    protected void notifyGroupCount() {
        listener.onCountChanged(groups.size());
    }

    /**
     * Rebuilds totals from each group's id list and selectedSize.
     */
    protected void recountSelection() {
        selectedCount = 0;
        selectedSize = 0;
        for (ModelGroup<T> group : groups) {
            selectedCount += group.selectedIds.size();
            selectedSize += group.selectedSize;
        }
    }

    public Map<String, List<T>> getSelectedModels() {
        // Keeps group order. Groups with no selection are left out.
        Map<String, List<T>> selectedModels = new LinkedHashMap<String, List<T>>();

        for (ModelGroup<T> group : groups) {
            if (group.getSelectedCount() > 0) {
                selectedModels.put(group.name, group.getSelectedModels());
            }
        }

        return selectedModels;
    }

    /** 选择总数 */
    public long[] getSelectionTotals() {
        //0=num,1=size
        long[] selnums = new long[2];
        for (ModelGroup<T> group : groups) {
            selnums[0] += group.getSelectedCount();
            selnums[1] += group.selectedSize;
        }
        return selnums;
    }

    //----------------------------------------

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
