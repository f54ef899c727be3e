/*
 * Click handler for a cover in edit mode: it passes the bound model's getOtherAttribute() to the
 * adapter callback's onItemClick, and does nothing when no callback is set.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;

class EditClickListener implements View.OnClickListener {
    final ImageItemHolder holder;
    final ImagesModel model;

    EditClickListener(ImageItemHolder holder, ImagesModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.callback != null) {
            holder.adapter.callback.onItemClick(model.getOtherAttribute());
        }
    }
}
