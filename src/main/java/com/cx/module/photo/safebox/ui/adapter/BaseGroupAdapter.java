/*
 * Base list adapter over photo groups that adds multi-selection keyed by group id. selectedGroups
 * maps each selected group's id to the group. Selection changes report to the listener the total
 * photo count of the selected groups and whether every group is selected. The setters call
 * notifyDataSetChanged, while subclasses supply getView and touch selectedGroups directly.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.BaseGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseGroupAdapter extends BaseAdapter {
    /**
     * Null until setGroups is called; getCount and getGroup treat null as an empty list.
     */
    protected List<? extends BaseGroup> groups = null;
    protected LayoutInflater inflater;
    protected Context context;
    protected boolean visible = true;
    protected boolean selectionMode;
    protected OnSelectionChangeListener selectionListener;

    /**
     * Keyed by getGroupId, so two groups that share an id take up one entry.
     */
    protected Map<String, BaseGroup> selectedGroups = new HashMap<String, BaseGroup>();

    public BaseGroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return getGroup(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    public BaseGroup getGroup(int pos) {
        return groups != null ? groups.get(pos) : null;
    }


    public void removeGroup(BaseGroup group) {
        if (group != null && groups != null) {
            groups.remove(group);
            // The selection entry is dropped too, so the removed group's photos stop counting; the
            // listener hears of it only in selection mode.
            selectedGroups.remove(group.getGroupId());
            notifyDataSetChanged();
            if (selectionMode) {
                notifySelectionChanged();
            }
        }
    }

    public void setSelectionListener(OnSelectionChangeListener l) {
        selectionListener = l;
    }

    public void setGroups(List<? extends BaseGroup> groups) {
        // A new list clears all old selections without telling the listener.
        selectedGroups.clear();
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyDataSetChanged();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            // Entering or leaving selection mode always starts with nothing selected and reports
            // (0, false) directly.
            selectedGroups.clear();
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(0, false);
            }
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Joins the photo lists of the selected groups in map iteration order, not list order; for
     * example, groups of 3 and 5 photos give 8 photos.
     */
    public List<ImagesModel> getSelectedPhotos() {
        List<ImagesModel> ret = new ArrayList<ImagesModel>();
        List<BaseGroup> tmpList = getSelectedGroups();
        for (int i = 0, size = tmpList.size(); i < size; i++) {
            ret.addAll(tmpList.get(i).getPhotoList());
        }
        return ret;
    }


    public void selectAll(boolean checked) {
        if (groups != null){
            selectedGroups.clear();
            // With checked false the map stays cleared, which unselects every group.
            if (checked) {
                for (BaseGroup group : groups) {
                    selectedGroups.put(group.getGroupId(), group);
                }
            }
            notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    public List<BaseGroup> getSelectedGroups() {
        Iterator<Map.Entry<String, BaseGroup>> itr = selectedGroups.entrySet().iterator();
        List<BaseGroup> ret = new ArrayList<BaseGroup>();
        while (itr.hasNext()) {
            ret.add(itr.next().getValue());
        }
        return ret;
    }

    /**
     * The count passed on is photos, not groups, so each call builds the full photo list of every
     * selected group.
     */
    protected void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedPhotos().size(), isAllSelected());
        }
    }

    /**
     * Compares sizes only: with no groups, 0 equals 0 and this returns true; duplicate ids make
     * the map smaller than the list, so it returns false.
     */
    public boolean isAllSelected() {
        return selectedGroups.size() == getCount();
    }
}
