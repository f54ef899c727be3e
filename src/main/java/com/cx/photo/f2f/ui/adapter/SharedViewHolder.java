/*
 * Caches the thumbnail, checkbox, status label and progress bar of one img_item cell, for
 * SharedGridAdapter.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.view.SquareCenterImageView;

public class SharedViewHolder {

    public SharedViewHolder(View view) {
        // The img_v view must be a SquareCenterImageView and check_box a CheckBox, or these casts
        // throw.
        thumbView = (SquareCenterImageView) view.findViewById(ViewIds.img_v);
        checkBox = (CheckBox) view.findViewById(ViewIds.check_box);
        statusText = (TextView) view.findViewById(ViewIds.is_uploaded_tv);
        progressBar = (ProgressBar) view.findViewById(ViewIds.download_progress);
    }

    SquareCenterImageView thumbView;
    CheckBox checkBox;
    TextView statusText;
    ProgressBar progressBar;
}
