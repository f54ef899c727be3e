/*
 * Opens the preview screen when an image in the group detail list is tapped, passing the adapter's
 * images and the tapped position. In the all-selected state it opens a selection preview seeded
 * with the selected paths. Otherwise it opens a plain preview with the group's loveGid and a
 * hasRemove flag that is true unless the group's isNet is set. The result comes back under request
 * code 100.
 */
package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.module.photo.ui.adapter.GroupItemClickCallback;

import java.util.ArrayList;

class PreviewItemClickListener implements GroupItemClickCallback {

    final PhotoLoveGroupDetailActivity activity;

    PreviewItemClickListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Cleared on every tap, even when the group has no images and no preview opens.
        PhotoLoveGroupDetailActivity.pendingRemovePaths = null;
        if (this.activity.adapter != null && this.activity.adapter.getImages() != null && !this.activity.adapter.getImages().isEmpty()) {
            Intent intent;
            // Only the all-selected state uses the selection intent; a partial selection still
            // opens the plain preview.
            if (this.activity.adapter.isAllSelected()) {
                ArrayList<String> initSelectPaths = this.activity.adapter.getSelectedPaths();
                // The selected count is passed as a long, e.g. 12 selected paths become 12L, with
                // null as the last argument.
                intent = PhotoPreviewActivity.createSelectionIntent(this.activity.context, this.activity.adapter.getImages(), position, initSelectPaths, (long) initSelectPaths.size(), null);
            } else {
                intent = PhotoPreviewActivity.createIntent(this.activity.context, this.activity.adapter.getImages(), position, 0);
                // createIntent may return null, so extras are added only to a real intent and
                // nothing is started otherwise.
                if (intent != null) {
                    intent.putExtra("hasRemove", !PhotoLoveGroupActivity.selectedGroup.isNet);
                    intent.putExtra("loveId", PhotoLoveGroupActivity.selectedGroup.loveGid);
                }
            }
            if (intent != null) {
                this.activity.startActivityForResult(intent, 100);
            }
        }
    }
}
