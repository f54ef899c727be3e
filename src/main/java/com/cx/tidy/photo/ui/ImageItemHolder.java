/*
 * Wraps one thumbnail view in a similar-image row. The constructor sizes the cover image. bind
 * fills the view for an image or hides it for null. It rewires the checkbox and click listeners on
 * every call, because GroupHolder reuses the view for other images.
 */
package com.cx.tidy.photo.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

public class ImageItemHolder {

    public CheckBox checkBox;
    public CoverImageView cover;
    public View view;

    final SimilarGroupAdapter owner;

    public ImageItemHolder(SimilarGroupAdapter owner, View view, int width, int height) {
        this.owner = owner;
        this.view = view;
        cover = (CoverImageView) view.findViewById(ViewIds.iv);
        checkBox = (CheckBox) view.findViewById(ViewIds.check);
        setSize(cover, width, height);
    }

    public void bind(int index, int position, ImagesModel img) {
        if (img == null) {
            cover.setImageDrawable(null);
            cover.setCoverShow(false);
            cover.setTag(ViewIds.iv, null);
            view.setVisibility(View.GONE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        String tag = (String) cover.getTag(ViewIds.iv);
        if (tag == null || !tag.equals(img.getPath())) {
            String path = "file://";
            if (TextUtils.isEmpty(img.thumbnailPath) || !new File(img.thumbnailPath).exists()) {
                path += img.getPath();
            } else {
                path += img.thumbnailPath;
            }
            owner.imageLoader.displayImage(cover, path, owner.displayOptions);
            cover.setTag(ViewIds.iv, img.getPath());
        }
        boolean checked = owner.isSelected(img);
        // The listener is cleared before setChecked so that restoring the stored state doesn't
        // fire CheckChangeListener, which would write the selection back and refresh the adapter.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        cover.setCoverShow(checked);
        view.setTag(img);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, img));
        view.setOnClickListener(new ImageClickListener(this, index, position));
    }

    public void setSize(ImageView iv, int width, int height) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setLayoutParams(lp);
    }
}
