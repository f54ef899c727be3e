/*
 * Holds the views of one image cell (cover, checkbox and upload-status text) along with the
 * CloudUploadImageAdapter that owns it.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.cx.module.photo.view.CoverImageView;

class ImageHolder {
    final CloudUploadImageAdapter adapter;
    CoverImageView coverView;
    CheckBox checkBox;
    TextView statusView;

    ImageHolder(CloudUploadImageAdapter adapter) {
        this.adapter = adapter;
    }
}
