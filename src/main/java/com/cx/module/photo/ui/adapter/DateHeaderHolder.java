/*
 * Group row that shows two images side by side. createView inflates the two-picture layout and
 * builds an ImageItemHolder for each slot at halfSize by halfSizeMinus, and bindGroup binds the
 * group's first two children into them.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.ViewIds;

import java.util.List;

class DateHeaderHolder extends GroupViewHolder {
    final PhotoGroupAdapter adapter;
    private ImageItemHolder firstItem;
    private ImageItemHolder secondItem;

    DateHeaderHolder(PhotoGroupAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected View createView(int group, int child) {
        View view = adapter.inflater.inflate(LayoutIds.base_two_pic_layout, null);
        View layout1 = view.findViewById(ViewIds.first_layout);
        View layout2 = view.findViewById(ViewIds.second_layout);
        firstItem = new ImageItemHolder(adapter, layout1, adapter.halfSize, adapter.halfSizeMinus);
        secondItem = new ImageItemHolder(adapter, layout2, adapter.halfSize, adapter.halfSizeMinus);
        return view;
    }

    /**
     * createView must have run first, and the group needs at least two children or list.get throws
     * IndexOutOfBoundsException; a null child only hides its slot.
     */
    @Override
    protected void bindGroup(int position, PhotoGroup groupInfo) {
        List<ImagesModel> list = groupInfo.getChildItems();
        firstItem.bind(list.get(0));
        secondItem.bind(list.get(1));
    }
}
