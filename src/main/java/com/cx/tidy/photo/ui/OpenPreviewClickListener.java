/*
 * Opens ImgComparePreviewActivity for the clicked image from the adapter's context, passing the
 * image's file path under the img_path extra.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;
import android.view.View;

import com.cx.module.data.model.ImagesModel;

class OpenPreviewClickListener implements View.OnClickListener {
    final CompressImageViewHolder holder;
    final ImagesModel model;

    OpenPreviewClickListener(CompressImageViewHolder holder, ImagesModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, ImgComparePreviewActivity.class);
        intent.putExtra("img_path", model.getPath());
        holder.adapter.context.startActivity(intent);
    }
}
