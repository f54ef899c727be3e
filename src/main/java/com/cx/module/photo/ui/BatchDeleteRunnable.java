/*
 * Removes the adapter's selected paths one by one. Each path is dropped from the group, added to
 * the shared keywordList and removed from a copy of the grouped images. A progress update is
 * posted for each path, and a finish step is posted at the end.
 */
package com.cx.module.photo.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class BatchDeleteRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    BatchDeleteRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copies the selected paths so the loop works on a fixed list whose size is total.
        ArrayList<String> paths = new ArrayList(this.activity.adapter.getSelectedPaths());
        int total = paths.size();
        if(BaseSearchGroupActivity.keywordList == null) {
            BaseSearchGroupActivity.keywordList = new ArrayList();
        }

        // Removals in the loop go to this copy, which the finish step later installs as the
        // adapter's data.
        LinkedHashMap selection = new LinkedHashMap();
        selection.putAll(this.activity.adapter.getGroupedImages());

        // stops early once the stop flag has been set from the dialog
        for(int i = 0; i < total && !this.activity.deleting; ++i) {
            String path = paths.get(i);
            this.activity.removeFromGroup(path);
            BaseSearchGroupActivity.keywordList.add(path);
            PhotoSearchGroupActivity.groupChanged = true;
            this.activity.adapter.removeImageByPath(selection, path, true);
            ++this.activity.deletedCount;
            this.activity.handler.post(new BatchDeleteProgressRunnable(this, total));
        }

        // The finish step is posted even when the loop stops early, so the dialog still closes and
        // the adapter shows whatever was removed up to then.
        this.activity.handler.postDelayed(new BatchDeleteFinishRunnable(this, selection), 100L);
    }
}
