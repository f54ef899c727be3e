/*
 * Click handler for a cover outside edit mode: it passes the bound model's getOtherAttribute() to
 * the adapter callback's onItemClick, and it is skipped when no callback is set.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.data.model.ImagesModel;

class ViewClickListener implements View.OnClickListener {
    final ImageItemHolder holder;
    final ImagesModel model;

    ViewClickListener(ImageItemHolder holder, ImagesModel model) {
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
