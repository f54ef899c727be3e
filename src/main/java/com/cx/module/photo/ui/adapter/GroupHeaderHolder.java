/*
 * Group row that shows only the group's title. createView inflates the title layout and keeps its
 * TextView, and bindGroup writes the group name into it, so bindGroup must follow createView.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.ViewIds;

class GroupHeaderHolder extends GroupViewHolder {
    private TextView groupNameView;
    final PhotoGroupAdapter adapter;

    GroupHeaderHolder(PhotoGroupAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected View createView(int group, int child) {
        View view = adapter.inflater.inflate(LayoutIds.base_only_group_title_layout, null);
        groupNameView = (TextView) view.findViewById(ViewIds.tv_group_name);
        return view;
    }

    @Override
    protected void bindGroup(int position, PhotoGroup groupInfo) {
        groupNameView.setText(groupInfo.getGroupName());
    }
}
