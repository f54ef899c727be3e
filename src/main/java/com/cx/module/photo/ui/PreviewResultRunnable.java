/*
 * Applies the outcome of the photo preview to the detail activity, using static fields left on
 * PhotoPreviewActivity. A non-empty previewDataList means those images go: their paths join
 * keywordList, the adapter deletes them and the selected group drops them. Otherwise the selection
 * from before the preview is restored. A UI update is posted in both cases, and the preview
 * timeout timer is started last.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.Iterator;

class PreviewResultRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    PreviewResultRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> keywords = PhotoPreviewActivity.initialSelectedPaths;
        ArrayList<ImagesModel> list = PhotoPreviewActivity.previewDataList;
        if(list != null && list.size() > 0) {
            if(BaseSearchGroupActivity.keywordList == null) {
                BaseSearchGroupActivity.keywordList = new ArrayList();
            }

            Iterator temp = list.iterator();

            while(temp.hasNext()) {
                ImagesModel item = (ImagesModel)temp.next();
                BaseSearchGroupActivity.keywordList.add(item.getPath());
            }

            // The whole shared keywordList is passed, so paths added earlier, such as by a batch
            // delete, are included again.
            this.activity.adapter.deleteImages(BaseSearchGroupActivity.keywordList, true);
            temp = list.iterator();

            while(temp.hasNext()) {
                ImagesModel item = (ImagesModel)temp.next();
                if(PhotoSearchGroupActivity.selectedGroup != null) {
                    // Items are removed, and groupChanged is set, only when a selected group
                    // exists.
                    PhotoSearchGroupActivity.selectedGroup.items.remove(item);
                    PhotoSearchGroupActivity.groupChanged = true;
                }
            }

            this.activity.handler.post(new PreviewUpdateRunnable(this));
        } else {
            this.activity.adapter.restoreSelection(keywords);
            this.activity.handler.post(new PreviewEmptyRunnable(this));
        }

        PhotoPreviewActivity.startTimeoutTimer();
    }
}
