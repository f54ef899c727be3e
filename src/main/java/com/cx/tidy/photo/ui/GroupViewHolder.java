/*
 * Binds one child row of the expandable list: a date label above a vertical container of
 * horizontal rows of image cells. bindGroup decides whether the date shows. fillRows reuses the
 * rows already in a recycled view before appending new ones, and fillRow does the same for the
 * cells inside one row, creating CompressImageViewHolder cells up to the adapter's rowMaxCount.
 * Surplus rows and cells are hidden rather than removed.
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

public class GroupViewHolder {
    final ImgSimilarGroupAdapter adapter;
    public TextView dateView;
    public TextView separatorView;
    public LinearLayout rowsContainer;

    public GroupViewHolder(ImgSimilarGroupAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Binds images from startPosition onward into one row and returns the next unbound index. All
     * existing cells are rebound first, and cells past the end of the list get null so they hide.
     * Cells are then added while the row has fewer than rowMaxCount and images remain. E.g. with
     * rowMaxCount 4, a new empty row and 10 images starting at 8, two cells are added and 10 is
     * returned.
     */
    private int fillRow(ImageGroup group, int groupPosition, int childPosition,
                        LinearLayout rowContainer, ArrayList<ImagesModel> images, int startPosition) {
        int position = startPosition;
        if (rowContainer.getVisibility() != View.VISIBLE) {
            rowContainer.setVisibility(View.VISIBLE);
        }
        int col;
        CompressImageViewHolder holder;
        for (col = 0; col < rowContainer.getChildCount(); col++) {
            // Each cell view carries its holder under the ViewIds.iv tag, which is set when the
            // cell is created in the loop below.
            holder = (CompressImageViewHolder) rowContainer.getChildAt(col).getTag(ViewIds.iv);
            holder.bind(group, groupPosition, childPosition, position,
                    position < images.size() ? images.get(position) : null);
            position++;
        }
        // This loop continues counting from the existing cells, so a row never grows past
        // rowMaxCount through this loop.
        for (; col < adapter.rowMaxCount && position < images.size(); col++, position++) {
            holder = newImageHolder();
            holder.itemView.setTag(ViewIds.iv, holder);
            holder.bind(group, groupPosition, childPosition, position, images.get(position));
            rowContainer.addView(holder.itemView);
        }
        LogHelper.logErrorArgs(
                adapter.TAG,
                "fillRowView,startPosition=", startPosition,
                ",position=", position);
        return position;
    }

    private LinearLayout newRowLayout() {
        LinearLayout row = new LinearLayout(adapter.context);
        return row;
    }

    private CompressImageViewHolder newImageHolder() {
        // The inflate call passes a null parent, so the cell's root view gets layout params only
        // when it is added to the row.
        RelativeLayout view = (RelativeLayout) this.adapter.inflater.inflate(LayoutIds.img_list_item_iv, null);
        return new CompressImageViewHolder(this.adapter, view,
                this.adapter.imageWidth, this.adapter.imageHeight);
    }

    /**
     * Walks the rows already in the container first, then appends new full-width rows until every
     * image is placed. E.g. rowMaxCount 4 with 10 images on a fresh view gives rows of 4, 4 and 2.
     * Reused with two 4-cell rows and 3 images, the first row shows 3 images and hides its fourth
     * cell, and the second row is hidden.
     */
    private void fillRows(ImageGroup group, int groupPosition, int childPosition,
                          ImageCollection<ImagesModel> images) {
        ArrayList<ImagesModel> imgs = images.getImages();
        LinearLayout rowLayout;
        LinearLayout rows = this.rowsContainer;
        int childCount = rows.getChildCount();
        int position = 0;

        for (int i = 0; i < childCount; i++) {
            rowLayout = (LinearLayout) rows.getChildAt(i);
            if (position < imgs.size()) {
                // fillRow advances position by the number of cells in the row, including hidden
                // cells, so the next row starts at the right image.
                position = fillRow(group, groupPosition, childPosition,
                        rowLayout, imgs, position);

            } else {
                rowLayout.setVisibility(View.GONE);
            }
        }
        LinearLayout.LayoutParams params;
        while (position < imgs.size()) {
            rowLayout = newRowLayout();
            position = fillRow(group, groupPosition, childPosition,
                    rowLayout, imgs, position);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rows.addView(rowLayout, params);
        }
    }

    public void bindGroup(
            ImageGroup group, int groupPosition, int childPosition,
            ImageCollection<ImagesModel> images) {
        boolean isSame = false;
        // A section with the same start time as the previous section in this group continues that
        // period, so its date label is hidden. Only the first section of a period shows the date.
        if (childPosition > 0) {
            ImageCollection<ImagesModel> pre = group.sections.get(childPosition - 1);
            if (pre.getStartTime() == images.getStartTime()) {
                isSame = true;
            }
        }
        if (isSame) {
            this.dateView.setVisibility(View.GONE);
            this.separatorView.setVisibility(View.GONE);
        } else {
            this.dateView.setVisibility(View.VISIBLE);
            this.separatorView.setVisibility(View.GONE);
        }
        // The label shows the section's end time, which buildGroup takes from an image's own
        // timestamp rather than from the truncated start time.
        this.dateView.setText(adapter.dateFormat.format(new Date(images.getEndTime())));
        fillRows(group, groupPosition, childPosition, images);
        LogHelper.logErrorArgs(adapter.TAG,
                "getView,position=", childPosition,
                ",group.items.size:", images.getImages().size());
    }
}
