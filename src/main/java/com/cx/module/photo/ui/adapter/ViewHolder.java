/*
 * Holds the views of one image grid row and fills them for a position. ImagesAdapter.getView calls
 * getItemView once to inflate and size the row, then calls bind on every display. bind reloads the
 * picture only when the path changes, and it rebuilds the checkbox state and listeners from the
 * adapter's edit mode and selection.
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

class ViewHolder {

    public View itemView;

    public CoverImageView coverImage;

    public CheckBox checkBox;

    final ImagesAdapter adapter;

    ViewHolder(ImagesAdapter adapter) {
        this.adapter = adapter;
    }

    public View getItemView(LayoutInflater inflater) {
        if (null == itemView) {
            itemView = createItemView(inflater);
        }
        return itemView;
    }

    public void bind(int position, ImagesModel imagesModel) {
        String iv = (String) coverImage.getTag(ViewIds.iv);
        // The cover's ViewIds.iv tag remembers the last loaded path, so a recycled row showing the
        // same image skips another load.
        if (null == iv || !(iv.equals(imagesModel.getPath()))) {
            boolean originalPath = true;
            // The thumbnail is used only when its path is non-empty and the file exists; otherwise
            // the full image path is loaded.
            if (!TextUtils.isEmpty(imagesModel.thumbnailPath)) {
                File thumb = new File(imagesModel.thumbnailPath);
                if (thumb.exists()) {
                    originalPath = false;
                }
            }
            adapter.imageLoader.displayImageDirect(coverImage, "file://"
                    + (originalPath ? imagesModel.getPath() : imagesModel.thumbnailPath), adapter.displayOptions);
            // The tag stores getPath even when the thumbnail was shown, so the check above always
            // compares against the full path.
            coverImage.setTag(ViewIds.iv, imagesModel.getPath());
        }
        // The previous listener is removed first, so the setChecked calls below do not fire a
        // selection change meant for the previously bound item.
        checkBox.setOnCheckedChangeListener(null);
        if (!adapter.isEditMode()) {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
            coverImage.setCoverShow(false);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            boolean selected = adapter.isSelected(imagesModel.getPath());
            checkBox.setChecked(selected);
            coverImage.setCoverShow(selected);
            // The untagged slot gets the model, separate from the keyed path tag set above.
            coverImage.setTag(imagesModel);
            checkBox.setOnCheckedChangeListener(new ViewHolderCheckListener(this, imagesModel, position));
        }
        // A new click listener is attached on every bind so the position it reports matches the
        // item just bound.
        itemView.setOnClickListener(new ViewHolderClickListener(this, position));
    }

    protected View createItemView(LayoutInflater inflater) {
        View convertView = inflater.inflate(LayoutIds.ch_img_list_item_iv, null);
        coverImage = (CoverImageView) convertView.findViewById(ViewIds.iv);
        checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
        // The size is applied only here, when the row is inflated, so recycled rows keep the size
        // they were created with.
        adapter.setViewSize(coverImage,adapter.itemHeight,adapter.itemWidth);
        return convertView;
    }
}
