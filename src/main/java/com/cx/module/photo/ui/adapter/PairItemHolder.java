/*
 * Group row with one large and two small images. createView builds the first slot at remainSize by
 * doubleSize and the other two at thirdSize by thirdSizeMinus, and bindGroup binds the first three
 * children in order.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.ViewIds;

import java.util.List;

class PairItemHolder extends GroupViewHolder {
    final PhotoGroupAdapter adapter;
    private ImageItemHolder firstItem;
    private ImageItemHolder secondItem;
    private ImageItemHolder thirdItem;

    PairItemHolder(PhotoGroupAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected View createView(int group, int child) {
        View view = adapter.inflater.inflate(LayoutIds.base_one_big_two_small_layout, null);
        View layout1 = view.findViewById(ViewIds.first_layout);
        View layout2 = view.findViewById(ViewIds.second_layout);
        View layout3 = view.findViewById(ViewIds.third_layout);
        firstItem = new ImageItemHolder(adapter, layout1, adapter.remainSize, adapter.doubleSize);
        secondItem = new ImageItemHolder(adapter, layout2, adapter.thirdSize, adapter.thirdSizeMinus);
        thirdItem = new ImageItemHolder(adapter, layout3, adapter.thirdSize, adapter.thirdSizeMinus);
        return view;
    }

    @Override
    protected void bindGroup(int position, PhotoGroup groupInfo) {
        List<ImagesModel> list = groupInfo.getChildItems();
        firstItem.bind(list.get(0));
        secondItem.bind(list.get(1));
        thirdItem.bind(list.get(2));
    }
}
