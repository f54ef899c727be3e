/*
 * Shows a day's first two images as two equal-size tiles below the shared date header, both sized
 * from the adapter's two-image dimensions. inflateView adds the two-image stub after the header is
 * built. bindData binds each tile to the image at its index, or to null, which hides the tile,
 * when the group has fewer images.
 */
package com.cx.module.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;

import java.util.ArrayList;

class TwoImageRowHolder extends BaseTimeViewHolder {
    private PhotoItemHolder firstHolder, secondHolder;

    TwoImageRowHolder(PhotoTimeAdapter adapter) {
        super(adapter);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = super.inflateView(inflater);
        // fill container

        ViewStub v = (ViewStub) view.findViewById(ViewIds.viewstub_contennt_ivs_2);
        contentView = v.inflate();

        // create imgs
        View holderView = contentView.findViewById(ViewIds.iv_0);
        firstHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder2Width, adapter.viewHolder2Height);

        holderView = contentView.findViewById(ViewIds.iv_1);
        secondHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder2Width, adapter.viewHolder2Height);
        return view;
    }

    @Override
    public void bindData(int position, DayGroup group) {
        super.bindData(position, group);

        ArrayList<ImagesModel> imgs = group.getImages();

        // One image fills the first tile and hides the second; an empty group hides both.
        int imgDataIndex = (imgs.size() > 0) ? 0 : -1;
        firstHolder.bind(position, imgDataIndex, imgDataIndex > -1 ? imgs.get(imgDataIndex) : null);

        imgDataIndex = (imgs.size() > 1) ? 1 : -1;
        secondHolder.bind(position, imgDataIndex, imgDataIndex > -1 ? imgs.get(imgDataIndex) : null);
    }
}
