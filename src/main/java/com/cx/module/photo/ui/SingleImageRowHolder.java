/*
 * Shows a day that has one image as a single large tile, sized from the adapter's one-image
 * dimensions. inflateView adds the one-image stub beneath the shared date header and wraps its
 * first view in an image holder. bindData binds that holder to the group's first image.
 */
package com.cx.module.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;

import java.util.ArrayList;

class SingleImageRowHolder extends BaseTimeViewHolder {
    private PhotoItemHolder coverHolder;

    SingleImageRowHolder(PhotoTimeAdapter adapter) {
        super(adapter);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = super.inflateView(inflater);

        ViewStub v = (ViewStub) view.findViewById(ViewIds.viewstub_contennt_ivs_1);
        contentView = v.inflate();
        View holderView = contentView.findViewById(ViewIds.iv_0);
        coverHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder1Width, adapter.viewHolder1Height);

        return view;
    }

    @Override
    public void bindData(int position, DayGroup group) {
        super.bindData(position, group);

        ArrayList<ImagesModel> imgCollection = group.getImages();

        // An empty group gives index -1 and a null image, which hides the tile.
        int index = (imgCollection.size() > 0) ? 0 : -1;
        coverHolder.bind(position, index, index > -1 ? imgCollection.get(index) : null);
    }
}
