/*
 * Binds one image cell of a grid row. The cover view is sized once, at construction. On each bind
 * the holder either hides the cell for a null image, or loads the file and copies the group's
 * selection into the check box and cover overlay. It then installs a check listener and a
 * preview-click listener. GroupViewHolder creates and reuses these holders, and each holder reads
 * its image loader and display options from the shared adapter.
 */
package com.cx.tidy.photo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;

public class CompressImageViewHolder {
    final ImgSimilarGroupAdapter adapter;
    public View itemView;
    public CoverImageView coverView;
    public CheckBox checkBox;

    public CompressImageViewHolder(ImgSimilarGroupAdapter adapter, View itemView,
                            int imageWidth, int imageHeight) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.coverView = (CoverImageView) itemView.findViewById(ViewIds.iv);
        this.checkBox = (CheckBox) itemView.findViewById(ViewIds.check);
        setImageSize(this.coverView, imageWidth, imageHeight);
    }

    /**
     * Overwrites the width and height of the view's existing layout params, so the view must
     * already have params. The cover view is a child inside the inflated cell, so it gets them
     * from its parent.
     */
    public void setImageSize(ImageView imageView, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        imageView.setLayoutParams(params);
    }

    public void bind(final ImageGroup group, final int groupPosition, final int childPosition,
                     final int position, final ImagesModel image) {
        // A null image means the row has more cells than remaining images. The cell is cleared and
        // hidden, and its path tag is reset so that the next real image always reloads.
        if (image == null) {
            this.coverView.setImageDrawable(null);
            this.coverView.setCoverShow(false);
            this.coverView.setTag(ViewIds.iv, null);
            this.itemView.setVisibility(View.GONE);
        } else {
            if (this.itemView.getVisibility() != View.VISIBLE) {
                this.itemView.setVisibility(View.VISIBLE);
            }
            String tag = (String) this.coverView.getTag(ViewIds.iv);

            // The path tag lets a recycled cell skip reloading when it is bound to the same file
            // again.
            if (tag == null || !tag.equals(image.getPath())) {
                this.adapter.imageLoader.displayImageDirect(
                        this.coverView, "file://" + image.getPath(), this.adapter.displayOptions);
                this.coverView.setTag(ViewIds.iv, image.getPath());
            }

            boolean selected = group.selectedImages.contains(image);
            // The previous listener is detached first because setChecked fires the change
            // listener, and restoring the state must not count as a user change for the previous
            // image.
            this.checkBox.setOnCheckedChangeListener(null);
            this.checkBox.setChecked(selected);
            this.coverView.setCoverShow(selected);
            this.itemView.setTag(image);
            this.checkBox.setOnCheckedChangeListener(new CompressImageCheckListener(this, group, image));
            this.itemView.setOnClickListener(new OpenPreviewClickListener(this, image));
        }
    }

}
