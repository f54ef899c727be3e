package com.cx.tidy.photo.ui;

import android.view.View;

//图片点击的监听
class ImageClickListener2 implements View.OnClickListener {
    final int groupPos;
    final int childPos;
    final int imagePos;
    final ImageItemHolder2 holder;

    /**
     * Positions are those from the last bind and are passed unchanged to the preview listener.
     */
    ImageClickListener2(ImageItemHolder2 holder, int groupPos, int childPos, int imagesPos) {
        this.holder = holder;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.imagePos = imagesPos;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no preview listener.
        if (null != holder.adapter.clickListener) {
            holder.adapter.clickListener.onPreviewRequested(groupPos, childPos, imagePos);
        }
    }
}
