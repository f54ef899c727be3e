/*
 * Opens the photo preview for a clicked grid position in the detail activity and waits for a
 * result under the activity's requestCode. Edit mode uses a different intent from normal viewing.
 * Clicks are ignored when the adapter or its image list is missing or empty, and a null intent
 * opens nothing.
 */
package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.module.photo.ui.adapter.GroupItemClickCallback;

import java.util.ArrayList;

class ImageItemClickListener implements GroupItemClickCallback {
    final PhotoSearchGroupDetailActivity activity;

    ImageItemClickListener(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if(this.activity.adapter != null && this.activity.adapter.getImages() != null && !this.activity.adapter.getImages().isEmpty()) {
            Intent intent;
            if(this.activity.adapter.isEdit()) {
                ArrayList<String> clone = this.activity.adapter.getSelectedPaths();
                // In edit mode the selection limit equals the number of paths already selected;
                // for example, 5 selected paths give a maxSelect of 5.
                long maxSelect = (long)clone.size();
                intent = PhotoPreviewActivity.createSelectionIntent(this.activity.context, this.activity.adapter.getImages(), position, clone, maxSelect, null);
            } else {
                intent = PhotoPreviewActivity.createIntent(this.activity.context, this.activity.adapter.getImages(), position, 0);
                if(intent != null) {
                    // Outside edit mode the preview gets hasRemove false and a loveId of -1.
                    intent.putExtra("hasRemove", false);
                    intent.putExtra("loveId", -1L);
                }
            }

            if(intent != null) {
                this.activity.startActivityForResult(intent, this.activity.requestCode);
            }
        }

    }
}
