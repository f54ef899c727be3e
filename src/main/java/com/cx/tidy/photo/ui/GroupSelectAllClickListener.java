/*
 * Handles the select-all button of a group header by changing the whole group's selection and
 * refreshing the list.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.photo.PhotoResourceIds;

class GroupSelectAllClickListener implements View.OnClickListener {
    final GroupHeaderHolder holder;
    final ImageGroup group;
    final ImgSimilarGroupAdapter adapter;

    GroupSelectAllClickListener(
            ImgSimilarGroupAdapter adapter, GroupHeaderHolder holder, ImageGroup group) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The button's current text decides the action: the select-all label selects every image,
        // and any other text clears the group's selection. notifyDataSetChanged then redraws the
        // list and reports totals.
        if (adapter.context.getString(PhotoResourceIds.w_tidy_photo_compress_select_all).equals(holder.selectView.getText())) {
            adapter.selectAllInGroup(group);
        } else {
            group.selectedImages.clear();
        }
        adapter.notifyDataSetChanged();
    }

}
