/*
 * Caches the views of one img_item cell in the media grid, so they are looked up once for each
 * inflated view.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.view.SquareCenterImageView;

public class MediaViewHolder {
    public MediaViewHolder(View view) {
        // The img_v view must be a SquareCenterImageView and check_box a CheckBox, or these casts
        // throw.
        thumbView = (SquareCenterImageView) view
                .findViewById(ViewIds.img_v);
        checkBox = (CheckBox) view.findViewById(ViewIds.check_box);
        statusText = (TextView) view
                .findViewById(ViewIds.is_uploaded_tv);
        progressBar = (ProgressBar) view
                .findViewById(ViewIds.download_progress);
        // Shown by MediaGridAdapter.bindStatus only for download state 1.
        mongoliaLayer = view
                .findViewById(ViewIds.mongolia_layer);
    }

    SquareCenterImageView thumbView;
    CheckBox checkBox;
    TextView statusText;
    ProgressBar progressBar;
    View mongoliaLayer;
}
