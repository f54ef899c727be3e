/*
 * Records the top group, collection and image positions of one cell at bind time and passes them
 * to the adapter's preview listener on tap. With no listener set, the tap is ignored.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

//图片点击的监听
class SimilarImageClickListener implements View.OnClickListener {
    final int groupPos;
    final int childPos;
    final int imagePos;
    final SimilarImageItemHolder holder;

    SimilarImageClickListener(SimilarImageItemHolder holder, int groupPos, int childPos, int imagesPos) {
        this.holder = holder;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.imagePos = imagesPos;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        if (null != holder.adapter.clickListener) {
            holder.adapter.clickListener.onPreviewRequested(groupPos, childPos, imagePos);
        }
    }
}
