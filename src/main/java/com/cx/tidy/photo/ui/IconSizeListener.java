/*
 * Measures a card's icon view once after layout and stores its height in the adapter's lastIndex
 * and its width in sizeHint, for CardIconTask to use.
 */
package com.cx.tidy.photo.ui;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cx.tools.log.LogHelper;

class IconSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PhotoTidyAdapter owner;
    final ImageView view;

    IconSizeListener(PhotoTidyAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run once, so later layouts don't overwrite the sizes.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.lastIndex = view.getHeight();
        owner.sizeHint   = view.getWidth();
        LogHelper.logInfo(PhotoTidyAdapter.TAG, " iConHeight = " + owner.lastIndex);
        LogHelper.logInfo(PhotoTidyAdapter.TAG, "iConWidth = " + owner.sizeHint);
    }
}
