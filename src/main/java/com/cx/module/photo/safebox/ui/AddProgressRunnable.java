/*
 * Shows encryption progress, such as item 3 of 10, in the fragment's add-progress text;
 * AddPhotosCallback builds one per item and posts it to the fragment handler.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class AddProgressRunnable implements Runnable {
    final AddPhotosCallback owner;
    final int current;
    final int total;

    AddProgressRunnable(AddPhotosCallback owner, int current, int total) {
        this.owner = owner;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached, because getString needs an attached fragment.
        if (this.owner.owner.fragment.isAdded()) {
            this.owner.owner.fragment.addProgressText.setText(Html.fromHtml(this.owner.owner.fragment.getString(PhotoResourceIds.photo_secret_add_progress_text, this.current, this.total)));
        }
    }
}
