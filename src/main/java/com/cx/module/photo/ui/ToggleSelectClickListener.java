/*
 * Switches the detail screen in or out of select mode. After initOptBar runs, the inverse of
 * cancelText's Boolean tag becomes the new mode. Nothing happens without an adapter.
 */
package com.cx.module.photo.ui;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final PhotoSearchGroupDetailActivity activity;

    ToggleSelectClickListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.adapter != null) {
            this.activity.initOptBar();
            boolean selected = !((Boolean)this.activity.cancelText.getTag()).booleanValue();
            this.activity.setSelectMode(selected);
        }

    }
}
