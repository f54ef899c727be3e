/*
 * Forwards a click on a row to the adapter's callback with the row position and item captured when
 * the listener was built, and reports no usage event.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.tidy.photo.TidyItem;

class ActionClickListener implements View.OnClickListener {

    final PhotoTidyAdapter owner;
    final int position;
    final TidyItem entry;

    ActionClickListener(PhotoTidyAdapter owner, int position, TidyItem entry) {
        this.owner = owner;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onItemClick(position, entry);
    }
}
