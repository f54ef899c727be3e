/*
 * Fills one child row of the similar-image list. bind sets the date header for a collection, and
 * fillRows lays its images into horizontal rows of at most rowMaxCount SimilarImageItemHolder
 * cells inside rowsContainer. Rows and cells from an earlier binding are reused first and extras
 * are hidden. New ones are added only when the images outrun them.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.view.ViewGroup;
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

/**
 * <p>图片行项目的容器VIEW</p>
 */
public class RowViewHolder {
    public TextView dateView;
    /**
     * Found by ViewIds.delete; the adapter gives it the delete listener and its tags.
     */
    public TextView dividerView;
    public LinearLayout rowsContainer;
    final CheckImgSimilarAdapter adapter;

    public RowViewHolder(CheckImgSimilarAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 填充一行外观
     *
     * @param topGroup       组件
     * @param topPos         组件位置
     * @param group          子项
     * @param rowView        行项目
     * @return 下一个待填充的图片位置
     */
    private int fillRow(SimilarTopGroup topGroup, int topPos, int group, LinearLayout rowView, ArrayList<ImagesModel> items, int startPosition) {

        // A row that fillRows hid for a shorter collection must be shown again.
        if (rowView.getVisibility() != View.VISIBLE) {
            rowView.setVisibility(View.VISIBLE);
        }
        //逐项填充完所有的项
        int itemCount = rowView.getChildCount();
        int position = startPosition;
        int imageCount = items.size();
        int i = 0;

        //原来下行中的数据
        for (; i < itemCount; i++) {
            // Every existing cell uses up a position even past the end, where bindModel gets null
            // and hides the cell. A reused row therefore returns startPosition plus its cell
            // count.
            View child = rowView.getChildAt(i);
            SimilarImageItemHolder holder = (SimilarImageItemHolder) child.getTag(ViewIds.iv);
            ImagesModel item = (position < imageCount) ? items.get(position) : null;

            holder.bindModel(topGroup, topPos, group, position, item);
            position++;
        }
        //新增
        for (; i < adapter.rowMaxCount && position < imageCount; i++, position++) {
            // New cells are appended only until the row holds rowMaxCount cells or the images run
            // out.
            SimilarImageItemHolder holder = newImageItem();
            holder.view.setTag(ViewIds.iv, holder);
            holder.bindModel(topGroup, topPos, group, position, items.get(position));

            //添加子项
            rowView.addView(holder.view);
        }

        LogHelper.logErrorArgs(adapter.tag, "fillRowView,startPosition=", startPosition, ",position=", position);

        // Example with rowMaxCount 4 and a fresh row: startPosition 4 over 6 images adds cells for
        // 4 and 5 and returns 6.
        return position;
    }

    private LinearLayout newRowLayout() {
        LinearLayout row = new LinearLayout(adapter.context);

        return row;
    }

    /**
     * 新增一项
     */
    private SimilarImageItemHolder newImageItem() {
        RelativeLayout view = (RelativeLayout) adapter.inflater.inflate(LayoutIds.img_list_item_iv, null);

        return new SimilarImageItemHolder(adapter, view, adapter.imageWidth, adapter.imageHeight);
    }

    /**
     * 填充图片
     *
     * @param group     组索引
     */
    private void fillRows(SimilarTopGroup topGroup, int topPos, int group, ImageCollection image) {
        ArrayList<ImagesModel> items = image.getImages();
        LinearLayout container = this.rowsContainer;
        int itemCount = container.getChildCount();
        int position = 0;

        //重用原有的
        for (int i = 0; i < itemCount; i++) {
            // Each reused row continues from the last returned position. Rows past the end are set
            // GONE rather than removed, so a longer collection can use them later.
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            if (position < items.size()) {
                position = fillRow(topGroup, topPos, group, row, items, position);
            } else {
                row.setVisibility(View.GONE);
            }
        }
        //新增的
        while (position < items.size()) {
            // Example: 6 images, rowMaxCount 4 and an empty container give one row for 0 to 3 and
            // one for 4 and 5. Rebinding to 3 images fills row one with a hidden fourth cell and
            // hides row two.
            LinearLayout row = (LinearLayout) this.newRowLayout();
            position = fillRow(topGroup, topPos, group, row, items, position);
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 绑定一项
     *
     * @param topGroup  顶级组
     * @param image     一项图片
     */
    public void bind(SimilarTopGroup topGroup, int topPos, int childPos, ImageCollection image) {
        // A collection with the same start time as the one before it in the top group hides the
        // date and divider, so a run sharing a start time shows one header. The text is always the
        // end time.
        if ((childPos > 0) && (((ImageCollection) topGroup.getImages().get(childPos - 1)).getStartTime() == image.getStartTime())) {
            dateView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            dateView.setText(adapter.dateFormat.format(new Date(image.getEndTime())));
        } else {
            dateView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            dateView.setText(adapter.dateFormat.format(new Date(image.getEndTime())));
        }
        dateView.setText(adapter.dateFormat.format(new Date(image.getEndTime())));
        this.fillRows(topGroup, topPos, childPos, image);

        LogHelper.logErrorArgs(adapter.tag, "getView,position=", childPos, ",group.items.size:", image.getImages().size());
    }

}
