/*
 * Group row with a single image. createView inflates the one-picture layout and builds its slot at
 * baseSize by smallSize, and bindGroup binds the group's first child, which must exist or list.get
 * throws.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.ViewIds;

import java.util.List;

/**
 * 只有一张图片的
 */
class SingleItemHolder extends GroupViewHolder {
    final PhotoGroupAdapter adapter;
    private ImageItemHolder firstItem;

    SingleItemHolder(PhotoGroupAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected View createView(int group, int child) {
        View view = adapter.inflater.inflate(LayoutIds.base_only_one_pic_layout, null);
        View layout1 = view.findViewById(ViewIds.first_layout);
        firstItem = new ImageItemHolder(adapter, layout1, adapter.baseSize, adapter.smallSize);
        return view;
    }

    @Override
    protected void bindGroup(int position, PhotoGroup groupInfo) {
        List<ImagesModel> list = groupInfo.getChildItems();
        firstItem.bind(list.get(0));
    }
}
