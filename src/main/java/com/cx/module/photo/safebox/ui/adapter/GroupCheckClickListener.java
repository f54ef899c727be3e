/*
 * Toggles one group's selection in the adapter's selectedGroups by group id. It sets the row's
 * checkbox to match directly instead of refreshing the list, then reports the new selection to the
 * listener.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.module.photo.safebox.bean.BaseGroup;

class GroupCheckClickListener implements View.OnClickListener {
    final LocalPhotoGroupAdapter adapter;
    final BaseGroup group;
    final GroupViewHolder holder;

    GroupCheckClickListener(LocalPhotoGroupAdapter adapter, BaseGroup group, GroupViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Membership is decided by the map, so the checkbox is brought into line with it even if
        // the two had drifted apart.
        if (!adapter.selectedGroups.containsKey(group.getGroupId())) {
            holder.checkBox.setChecked(true);
            adapter.selectedGroups.put(group.getGroupId(), group);
        } else {
            holder.checkBox.setChecked(false);
            adapter.selectedGroups.remove(group.getGroupId());
        }
        adapter.notifySelectionChanged();
    }
}
