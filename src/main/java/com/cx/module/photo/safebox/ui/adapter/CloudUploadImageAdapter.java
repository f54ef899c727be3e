/*
 * Grid adapter for the images of one group on the cloud-upload screen, created by
 * CloudUploadGroupAdapter.createImageAdapter. It sizes each cell from the group adapter's
 * itemWidth and itemHeight and shows a thumbnail, an uploaded or not-uploaded label and a
 * checkbox. The checkbox and cover overlay follow selectedIds. Selection changes end in
 * notifySelectionChanged, which reports counts through the group adapter's listener.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cx.base.ModelGroup;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.view.CoverImageView;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.ArrayList;

public class CloudUploadImageAdapter extends ImagesAdapter<ImagesModel> {

    final CloudUploadGroupAdapter groupAdapter;

    public CloudUploadImageAdapter(CloudUploadGroupAdapter groupAdapter, Context context, ModelGroup<ImagesModel> group) {
        super(context, group, 0, false);
        this.groupAdapter = groupAdapter;
        // Reports the initial selection state as soon as the adapter is built.
        notifySelectionChanged();
    }

    public ImagesModel getItemAt(int index) {
        // Returns null only when items is null; an index out of range still throws.
        return items != null ? items.get(index) : null;
    }

    public void setSelectedIds(ArrayList<Long> selectedIds) {
        // A null list is ignored. Otherwise the group's selected ids are replaced, the grid is
        // redrawn and the listener is told.
        if (selectedIds != null) {
            group.selectedIds.clear();
            group.selectedIds.addAll(selectedIds);
            notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    public void selectAll(boolean isSelectAll) {
        // With true, only models not yet uploaded are selected and uploaded ones are deselected;
        // with false, every model is deselected. Nothing is reported to the listener here.
        selectedIds.clear();
        for (ImagesModel model : items) {
            if (isSelectAll && !model.isUploaded()) {
                updateSelection(model, true);
            } else {
                updateSelection(model, false);
            }
        }
        notifyDataSetChanged();
    }


    public ArrayList<ImagesModel> getSelectedImages() {
        return group.models;
    }

    public void notifySelectionChanged() {
        // Stores the group's all-selected state in allSelected, then passes it to the listener
        // together with the group's selectedSize and selected count.
        allSelected = group.isAllSelected();
        if (groupAdapter.listener != null) {
            groupAdapter.listener.onSelectionChanged(group.selectedSize, allSelected, group.getSelectedCount());
        }
    }


    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder(this);
            convertView = inflater.inflate(LayoutIds.cloud_upload_img_list_item_iv, null);
            holder.coverView = (CoverImageView) convertView.findViewById(ViewIds.iv);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
            holder.statusView = (TextView) convertView.findViewById(ViewIds.tv_upload_status);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Every cell gets the square size computed by the group adapter.
        ViewGroup.LayoutParams layoutParams = holder.coverView.getLayoutParams();
        layoutParams.width = groupAdapter.itemWidth;
        layoutParams.height = groupAdapter.itemHeight;
        holder.coverView.setLayoutParams(layoutParams);

        // 将每个drawable设置边框后，才能正常显示
        Drawable checkBoxDrawable = context.getResources().getDrawable(PhotoDrawables.cb_cloud_choose_selector);
        checkBoxDrawable.setBounds(0, 0, checkBoxDrawable.getMinimumWidth(), checkBoxDrawable.getMinimumHeight());
        holder.checkBox.setCompoundDrawables(checkBoxDrawable, null, null, null);
        holder.checkBox.setVisibility(View.VISIBLE);


        final ImagesModel model = getItemAt(position);
        if (model != null) {
            // 缩略图路径
            String photoPath;
            // Falls back to the full image path when thumbnailPath is empty or names a file that
            // does not exist.
            photoPath = PhoneInfoHelper.isEmptyText(model.thumbnailPath) || !new File(model.thumbnailPath)
                    .exists() ? model.getPath() : model.thumbnailPath;

            // The tag holds the path last requested for this view, so a recycled cell rebound to
            // the same image is not reloaded.
            if (!photoPath.equals(holder.coverView.getTag())) {
                ImageLoaderHelper.getInstance(context).displayImage(holder.coverView, photoPath, ImageOptions.plainLoadingOptions());
                holder.coverView.setTag(photoPath);
            }

            holder.statusView.setText(model.isUploaded() ? PhotoResourceIds.cloud_uploaded_yes : PhotoResourceIds.cloud_uploaded_no);
            holder.statusView.setTextColor(model.isUploaded() ? context.getResources().getColor(PhotoColors
                    .upload_hint_text) : context.getResources().getColor(PhotoColors.not_upload_hint_text));

            // The checkbox and the cover overlay follow selectedIds, not the recycled view's
            // previous state.
            boolean checked = selectedIds.contains(model._id) ? true : false;
            holder.checkBox.setChecked(checked);
            holder.coverView.setCoverShow(checked);
            // Each bind creates a new listener that ties clicks to this row's model and holder.
            holder.checkBox.setOnClickListener(new ImageCheckListener(this, model, holder));
        }
        return convertView;
    }
}
