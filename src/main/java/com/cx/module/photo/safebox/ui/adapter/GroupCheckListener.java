/*
 * Click handler for a group card's checkbox. It selects or deselects the whole group through the
 * group adapter, then has the adapter report the change.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.base.ModelGroup;

class GroupCheckListener implements View.OnClickListener {
    final boolean checked;
    final GroupItemHolder holder;
    final ModelGroup group;
    final CloudUploadGroupAdapter adapter;

    GroupCheckListener(CloudUploadGroupAdapter adapter, boolean checked, GroupItemHolder holder, ModelGroup group) {
        this.adapter = adapter;
        this.checked = checked;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Toggles away from the state captured when the row was bound, not from the checkbox's
        // current state.
        if (checked) {
            holder.checkBox.setChecked(false);
            adapter.setGroupSelected(group, false);
        } else {
            holder.checkBox.setChecked(true);
            adapter.setGroupSelected(group, true);
        }
        adapter.notifySelectionChanged();
    }
}
