/*
 * Lays out a day with many images as a vertical list of horizontal rows, each holding at most
 * three images. bindRows walks the rows already added, filling each from the next unshown image
 * and hiding any rows left over. It then creates and appends rows until every image has a slot.
 * fillRow reuses a row's existing image views, hides those past the end, and tops the row up to
 * three views. Rows and image views are only hidden, never removed, so they are reused on the next
 * bind.
 */
package com.cx.module.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class MoreImageRowHolder extends BaseTimeViewHolder {
    public LinearLayout rowContainer;

    MoreImageRowHolder(PhotoTimeAdapter adapter) {
        super(adapter);
    }

    /**
     * Returns the index after the last slot it bound, counting hidden slots too. Example: 7 images
     * and no rows give rows starting at 0, 3 and 6, with the last holding one image. A reused
     * three-slot row starting at 6 shows one image, hides two and returns 9.
     */
    private int fillRow(int position, LinearLayout rowContainer, ArrayList<ImagesModel> imgs, int sPos) {
        // Rows hidden by an earlier bind with fewer images are shown again here.
        if (rowContainer.getVisibility() != View.VISIBLE) {
            rowContainer.setVisibility(View.VISIBLE);
        }

        int p = sPos;
        int rowChildNum = rowContainer.getChildCount();
        int i = 0;
        for (; i < rowChildNum; i++, p++) {
            PhotoItemHolder h = (PhotoItemHolder) rowContainer.getChildAt(i).getTag(ViewIds.iv);
            if (p < imgs.size()) {
                h.bind(position, p, imgs.get(p));
            } else {
                h.bind(position, p, null);
            }
        }

        // New views are added only while the row has fewer than three views and images remain.
        for (; i < 3 && p < imgs.size(); i++, p++) {
            PhotoItemHolder h = createImageHolder();
            View imgView = h.itemView;
            imgView.setTag(ViewIds.iv, h);
            h.bind(position, p, imgs.get(p));
            rowContainer.addView(imgView);
        }

        LogHelper.logErrorArgs(PhotoTimeAdapter.LOG_TAG, "fillViewImgRow,startPosition=", sPos, ",position=", p);
        return p;
    }

    private void bindRows(int position, ImageCollection<ImagesModel> imgCollection) {
        ArrayList<ImagesModel> imgs = imgCollection.getImages();
        LogHelper.logInfo(PhotoTimeAdapter.LOG_TAG, "group size=" + imgs.size());

        int rChildCnt = rowContainer.getChildCount();
        int sPos = 0;
        int i = 0;
        for (; i < rChildCnt; i++) {
            LinearLayout rowContainer = (LinearLayout) this.rowContainer.getChildAt(i);
            if (sPos < imgs.size()) {
                sPos = fillRow(position, rowContainer, imgs, sPos);
            } else {
                rowContainer.setVisibility(View.GONE);
            }
        }

        // Runs only when the existing rows could not hold all the images; each pass adds one
        // full-width row.
        for (; sPos < imgs.size(); ) {
            // need to create more rows

            LinearLayout rowContainer = createRow();
            sPos = fillRow(position, rowContainer, imgs, sPos);
            this.rowContainer.addView(rowContainer, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private LinearLayout createRow() {
        return new LinearLayout(adapter.context);
    }

    private PhotoItemHolder createImageHolder() {
        RelativeLayout v = (RelativeLayout) adapter.inflater.inflate(LayoutIds.img_list_item_iv, null);
        PhotoItemHolder h = new PhotoItemHolder(adapter, v, adapter.viewHolderMoreWidth,
                adapter.viewHolderMoreHeight);
        return h;
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = super.inflateView(inflater);
        // fill rows
        ViewStub v = (ViewStub) view.findViewById(ViewIds.viewstub_contennt_ivs_more);
        rowContainer = (LinearLayout) v.inflate();
        contentView = rowContainer;
        return view;
    }

    @Override
    public void bindData(int position, DayGroup group)
    {
        super.bindData(position, group);
        bindRows(position, group);
    }
}
