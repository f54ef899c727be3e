/*
 * Binds one grid cell to an ImagesModel. getItemView inflates the cell once and sizes the cover to
 * the adapter's item size. bind then loads the cover, shows or hides the checkbox by edit mode,
 * and sets a click listener that carries the position.
 */
package com.cx.module.photo.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

class PhotoGridHolder {
    public View itemView;
    public CoverImageView coverImage;
    public CheckBox checkBox;
    final PhotoGridAdapter adapter;

    PhotoGridHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    public View getItemView(LayoutInflater inflater) {
        if (itemView == null) {
            itemView = createItemView(inflater);
        }
        return itemView;
    }

    public void bind(final int position, final ImagesModel images) {
        // 设置图片封面
        String oldPath = (String) coverImage.getTag(ViewIds.iv);

        // The cover's ViewIds.iv tag holds the path loaded last, and a matching path skips the
        // reload in a recycled cell.
        if (oldPath == null || !oldPath.equals(images.getPath())) {
            final String pathUtlDes;
            boolean isThumb;
            if (!TextUtils.isEmpty(images.thumbnailPath) && new File(images.thumbnailPath).exists()) {
                isThumb = true;
            } else {
                isThumb = false;
            }
            pathUtlDes = "file://" + (isThumb ? images.thumbnailPath : images.getPath());
            adapter.imageHelper.displayImageDirect(coverImage, pathUtlDes, adapter.displayOptions);
            coverImage.setTag(ViewIds.iv, isThumb ? images.thumbnailPath : images.getPath());
        }

        // 图像的checkbox:编辑模式时显示
        checkBox.setOnCheckedChangeListener(null);
        // With the old listener detached just above, the setChecked calls below cannot fire a
        // listener left from an earlier bind of this recycled cell.
        final boolean editMode = adapter.isEditMode();
        if (!editMode) {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
            coverImage.setCoverShow(false);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state comes from the adapter's selectedPaths, so it survives recycling.
            final boolean checked = adapter.isSelected(images.getPath());
            checkBox.setChecked(checked);
            coverImage.setCoverShow(checked);
            coverImage.setTag(images);

            // A fresh listener on each bind carries this model and position.
            checkBox.setOnCheckedChangeListener(new CollectionCheckListener(this, images, position));
        }

        itemView.setOnClickListener(new PhotoGridItemClickListener(this, position));
    }

    protected View createItemView(LayoutInflater inflater) {
        View convertView = inflater.inflate(LayoutIds.ch_img_list_item_iv, null);
        coverImage = (CoverImageView) convertView.findViewById(ViewIds.iv);
        checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
        // 按传入的宽高设置图片大小
        adapter.setViewSize(coverImage, adapter.itemHeight, adapter.itemWidth);
        return convertView;
    }
}
