/*
 * Binds one group of similar images into a container of image rows for SimilarGroupAdapter.
 * bindView shows the date header only at the start of a run of groups that share a start time.
 * bindGroup then refills the container's existing rows through fillRow, hides the rows it doesn't
 * need, and appends new rows while images remain. Row views and ImageItemHolder instances are
 * reused across binds, and each holder is kept as a tag on its view.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Date;

public class GroupHolder {

    public LinearLayout container;
    public TextView title;
    public TextView divider;

    final SimilarGroupAdapter owner;

    public GroupHolder(SimilarGroupAdapter owner) {
        this.owner = owner;
    }

    /**
     * Fills one row starting at image index and returns the index after its last slot. Every
     * existing child is rebound, getting null past the end of the group, which hides it. New
     * holders are added only while the row has fewer than rowMaxCount children and images remain.
     * With a fresh container, rowMaxCount 4 and 10 images, the rows take 0-3, 4-7 and 8-9.
     */
    private int fillRow(int position, LinearLayout row, ArrayList<ImagesModel> imgs, int index) {
        if (row.getVisibility() != View.VISIBLE) {
            row.setVisibility(View.VISIBLE);
        }

        int i = 0;
        int k = index;

        while (i < row.getChildCount()) {
            ImageItemHolder holder = (ImageItemHolder) row.getChildAt(i).getTag(ViewIds.iv);
            holder.bind(position, k, k < imgs.size() ? imgs.get(k) : null);
            i++;
            k++;
        }
        while (i < owner.rowMaxCount && k < imgs.size()) {
            ImageItemHolder holder = createItemHolder();
            holder.view.setTag(ViewIds.iv, holder);
            holder.bind(position, k, imgs.get(k));
            row.addView(holder.view);
            i++;
            k++;
        }

        LogHelper.logErrorArgs(owner.tag, "fillRowView,startPosition=", index, ",position=", k);
        return k;
    }

    private LinearLayout createRow() {
        return new LinearLayout(owner.context);
    }

    private ImageItemHolder createItemHolder() {
        RelativeLayout view = (RelativeLayout) owner.inflater.inflate(LayoutIds.img_list_item_iv, null);
        return new ImageItemHolder(owner, view, owner.imageWidth, owner.imageHeight);
    }

    private void bindGroup(int position, ImageCollection<ImagesModel> group) {
        ArrayList<ImagesModel> imgs = group.getImages();
        LogHelper.logInfo(owner.tag, "group size=" + imgs.size());

        // Rebinding 6 images into three existing rows of 4 works like this: the second row binds 4
        // and 5, hides two slots and returns 8, so the third row is set to GONE.
        int nextIndex = 0;
        int c = container.getChildCount();
        for (int i = 0; i < c; i++) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            if (nextIndex < imgs.size()) {
                nextIndex = fillRow(position, row, imgs, nextIndex);
            } else {
                row.setVisibility(View.GONE);
            }
        }

        while (nextIndex < imgs.size()) {
            LinearLayout row = createRow();
            nextIndex = fillRow(position, row, imgs, nextIndex);
            container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void bindView(int position, ImageCollection<ImagesModel> group) {
        // Only the first of consecutive groups with equal start times shows its header, though the
        // title text is set in both cases. The position > 0 check guards the read of the previous
        // group.
        if (position > 0 && owner.groups.get(position - 1).getStartTime() == group.getStartTime()) {
            title.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            title.setText(owner.dateFormat.format(new Date(group.getEndTime())));
        } else {
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            title.setText(owner.dateFormat.format(new Date(group.getEndTime())));
        }
        bindGroup(position, group);
        LogHelper.logErrorArgs(owner.tag, "getView,position=", position, ",group.items.size:", group.getImages().size());
    }
}
