/*
 * Holds one grid cell's views and binds an image to them. Binding loads the thumbnail, syncs the
 * checkbox and cover with the adapter's selection, and attaches fresh change and click listeners.
 */
package com.cx.module.photo.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

public class ImageViewHolder {

    final ImageGridAdapter adapter;
    public CoverImageView coverImage;
    public CheckBox checkBox;
    public View itemView;
    public ImagesModel image;
    public ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImageSize(int width, int height){
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = width;
        params.height = height;
        coverImage.setLayoutParams(params);
    }

    public void bind(ImagesModel image,ImageGridAdapter parent){
        this.image = image;
        boolean isLocal = false;
        if(!TextUtils.isEmpty(image.thumbnailPath)){
            File file = new File(image.thumbnailPath);
            if(file.exists()){
                isLocal = true;
            }
        }
        adapter.imageHelper.displayImageDirect(coverImage,"file://"+(isLocal ? image.thumbnailPath : image.getImgPath()),adapter.displayOptions);
        boolean selected = adapter.selectedImages.containsKey(image._id);
        // image is already replaced, so if the previous listener fires here it puts or removes the
        // new image to match the map just read, and calls onSelectionChanged.
        checkBox.setChecked(selected);
        coverImage.setCoverShow(selected);
        checkBox.setTag(this);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,parent));
        itemView.setOnClickListener(new ItemClickListener(ImageViewHolder.this));
    }
}
