/*
 * View holder for one image cell. obtainView inflates the cell once and sizes its image to the
 * owner's imageWidth and imageHeight; bindData then fills the cell for a given image. bindData
 * reloads the picture only when the image view's tag differs from the image path. It also syncs
 * the checkbox and cover overlay with the owner's selection and attaches fresh click and check
 * listeners.
 */
package com.cx.tidy.photo.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

public class PhotoItemHolder {

    public View view;
    public CoverImageView coverImage;
    public CheckBox checkBox;
    final CheckImgItemAdapter owner;

    public PhotoItemHolder(CheckImgItemAdapter owner) {
        this.owner = owner;
    }

    protected View createView(LayoutInflater mInflater) {
        View retView = mInflater.inflate(LayoutIds.ch_img_list_item_iv, null);
        this.coverImage = (CoverImageView) retView.findViewById(ViewIds.iv);
        this.checkBox = (CheckBox) retView.findViewById(ViewIds.check);
        setImageSize(this.coverImage, owner.imageWidth, owner.imageHeight);
        return retView;
    }

    public void bindData(int position, ImagesModel image) {
        String ivTag = (String) coverImage.getTag(ViewIds.iv);
        // Skipping the reload when the tag already holds this path avoids fetching the same
        // picture again on each rebind.
        if (ivTag == null || ivTag.equals(image.getPath()) == false) {
            // Fall back to the original image when no thumbnail file is available
            int type = 0;
            if (TextUtils.isEmpty(image.thumbnailPath) || new File(image.thumbnailPath).exists() == false) {
                type = 1;
            }
            String uri = "file://" + (type == 0 ? image.thumbnailPath : image.getPath());
            owner.imageHelper.displayImage(coverImage, uri, owner.imageLoader);
            coverImage.setTag(ViewIds.iv, image.getPath());
        }
        boolean isCheck = owner.isSelected(image);
        // The listener is detached before setChecked so that restoring the stored state does not
        // fire PhotoCheckListener and rewrite the selection.
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(isCheck);
        coverImage.setCoverShow(isCheck);

        view.setTag(image);
        this.checkBox.setOnCheckedChangeListener(new PhotoCheckListener(this, image));
        view.setOnClickListener(new PhotoClickListener(this, position));
    }

    public void setImageSize(ImageView child, int width, int height) {
        ViewGroup.LayoutParams parames = child.getLayoutParams();
        parames.width = width;
        parames.height = height;
        child.setLayoutParams(parames);
    }

    public View obtainView(LayoutInflater mInflater) {
        if (view == null) {
            view = createView(mInflater);
        }
        return view;
    }
}
