/*
 * Shows a day's first three images in a fixed three-tile layout below the shared date header. The
 * first tile gets its own size from the adapter, while the second and third share another size.
 * bindData binds each tile to the image at its index when the group is large enough, and otherwise
 * binds null, which hides that tile. Images past the third are not shown by this holder.
 */
package com.cx.module.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;

import java.util.ArrayList;

class ThreeImageRowHolder extends BaseTimeViewHolder {
    private PhotoItemHolder firstHolder, secondHolder, thirdHolder;

    ThreeImageRowHolder(PhotoTimeAdapter adapter) {
        super(adapter);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = super.inflateView(inflater);
        // fill container

        ViewStub v = (ViewStub) view.findViewById(ViewIds.viewstub_contennt_ivs_3);
        contentView = v.inflate();

        // create imgs
        View holderView = contentView.findViewById(ViewIds.iv_0);
        firstHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder31Width, adapter.viewHolder31Height);

        holderView = contentView.findViewById(ViewIds.iv_1);
        secondHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder32Width, adapter.viewHolder32Height);

        holderView = contentView.findViewById(ViewIds.iv_2);
        thirdHolder = new PhotoItemHolder(adapter, holderView, adapter.viewHolder32Width, adapter.viewHolder32Height);
        return view;
    }

    @Override
    public void bindData(int position, DayGroup group) {
        super.bindData(position, group);

        ArrayList<ImagesModel> imgs = group.getImages();

        // Each slot uses index -1 and a null image when the group has too few images. Example: two
        // images fill tiles one and two and hide the third.
        int imgDataIndex = (imgs.size() > 0) ? 0 : -1;
        firstHolder.bind(position, imgDataIndex, imgDataIndex > -1 ? imgs.get(imgDataIndex) : null);

        imgDataIndex = (imgs.size() > 1) ? 1 : -1;
        secondHolder.bind(position, imgDataIndex, imgDataIndex > -1 ? imgs.get(imgDataIndex) : null);

        imgDataIndex = (imgs.size() > 2) ? 2 : -1;
        thirdHolder.bind(position, imgDataIndex, imgDataIndex > -1 ? imgs.get(imgDataIndex) : null);
    }
}
