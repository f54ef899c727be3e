package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.ViewIds;

import java.util.List;

/**
 * Group row of three equal image slots, each sized thirdSizeAlt by thirdSizeAltMinus. bindGroup
 * fills slots according to the child count and hides the ones left unused.
 */
class TripleItemHolder extends GroupViewHolder {
    final PhotoGroupAdapter adapter;
    private ImageItemHolder firstItem;
    private ImageItemHolder secondItem;
    private ImageItemHolder thirdItem;

    TripleItemHolder(PhotoGroupAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    protected View createView(int group, int child) {
        View view = adapter.inflater.inflate(LayoutIds.base_three_pic_layout, null);
        View layout1 = view.findViewById(ViewIds.first_layout);
        View layout2 = view.findViewById(ViewIds.second_layout);
        View layout3 = view.findViewById(ViewIds.third_layout);
        firstItem = new ImageItemHolder(adapter, layout1, adapter.thirdSizeAlt, adapter.thirdSizeAltMinus);
        secondItem = new ImageItemHolder(adapter, layout2, adapter.thirdSizeAlt, adapter.thirdSizeAltMinus);
        thirdItem = new ImageItemHolder(adapter, layout3, adapter.thirdSizeAlt, adapter.thirdSizeAltMinus);
        return view;
    }

    @Override
    protected void bindGroup(int position, PhotoGroup groupInfo) {
        // The first child must exist; an empty list throws.
        List<ImagesModel> list = groupInfo.getChildItems();
        firstItem.bind(list.get(0));
        // Two children leave the third slot INVISIBLE, which keeps its space, and three children
        // fill all slots. Any other count, such as one or four, binds only the first and sets the
        // other two GONE. A later bind of a non-null model makes a hidden slot VISIBLE again.
        if (list.size() == 2) {
            secondItem.bind(list.get(1));
            thirdItem.itemView.setVisibility(View.INVISIBLE);
        } else if (list.size() == 3) {
            secondItem.bind(list.get(1));
            thirdItem.bind(list.get(2));
        } else {
            secondItem.itemView.setVisibility(View.GONE);
            thirdItem.itemView.setVisibility(View.GONE);
        }
    }
}
