/*
 * Handles the collection button in the preview. A current image marked "private" is un-collected
 * with MarkPrivateTask; any other image is collected with CollectTask.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.module.photo.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

class PreviewCollectionClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    PreviewCollectionClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no current image there is nothing to act on; clicks from views other than
        // ll_collection are ignored as well.
        if (activity.currentImage == null) {
            return;
        }
        if (v.getId() == ViewIds.ll_collection) {
            if (!PhoneInfoHelper.isEmptyText(this.activity.currentImage.is_private) && "private".equals(this.activity.currentImage.is_private)) {
                new MarkPrivateTask(this).execute(new Void[0]);
            } else {
                new CollectTask(this).execute(new Void[0]);
            }
        }
    }
}
