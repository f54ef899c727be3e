/*
 * Toggles one photo group in or out of the adapter's selectedGroups map, keyed by group id, and
 * sets the checkbox to match. It then notifies the selection listener if one is set.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.photo.safebox.bean.BaseGroup;

class PhotoGroupCheckClickListener implements View.OnClickListener {
    final BaseGroup groupInfo;
    final PhotoGroupViewHolder holder;
    final PhotoGroupAdapter adapter;
    PhotoGroupCheckClickListener(PhotoGroupAdapter adapter,BaseGroup groupInfo,PhotoGroupViewHolder holder){
        this.adapter = adapter;
        this.groupInfo = groupInfo;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (!adapter.selectedGroups.containsKey(groupInfo.getGroupId())) {
            holder.checkBox.setChecked(true);
            adapter.selectedGroups
                    .put(groupInfo.getGroupId(), groupInfo);
        } else {
            holder.checkBox.setChecked(false);
            adapter.selectedGroups.remove(groupInfo.getGroupId());
        }
        if (adapter.selectionListener != null) {
            int groupCount = adapter.getCount();
            // All-selected compares the number of selected groups with the adapter's row count,
            // while the count it reports is the size of getSelectedPhotos.
            boolean isAllSelected = adapter.selectedGroups.size() == groupCount;
            adapter.selectionListener.onSelectionChanged(adapter.getSelectedPhotos().size(), isAllSelected);
        }
    }
}
