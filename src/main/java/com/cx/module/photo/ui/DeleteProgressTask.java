/*
 * Deletes the given paths one at a time from the detail screen's group. Each path is recorded in
 * the shared keyword list and pruned from a copy of the adapter's grouped images, and a
 * progress-text update is posted after each one. At the end it posts DeleteFinishTask, which
 * installs the pruned copy.
 */
package com.cx.module.photo.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class DeleteProgressTask implements Runnable {
    final PhotoLoveGroupDetailActivity activity;
    final int total;
    final ArrayList paths;

    DeleteProgressTask(PhotoLoveGroupDetailActivity activity, int total, ArrayList paths) {
        this.activity = activity;
        this.total = total;
        this.paths = paths;
    }

    public void run() {
        if (BaseSearchGroupActivity.keywordList == null) {
            BaseSearchGroupActivity.keywordList = new ArrayList();
        }
        LinkedHashMap groupedImages = new LinkedHashMap();
        // It works on a copy, so the adapter's own map is replaced only at the end.
        groupedImages.putAll(activity.adapter.getGroupedImages());
        int index = 0;
        do {
            // The loop stops after total paths, or once the abort button sets deleteInterrupted.
            // paths must hold at least total entries.
            if (index >= total || activity.deleteInterrupted) {
                break;
            }
            String path = (String) paths.get(index);
            activity.removePathFromGroup(path);
            BaseSearchGroupActivity.keywordList.add(path);
            activity.adapter.removeImageByPath(groupedImages, path, true);
            activity.deletedCount++;
            activity.handler.post(new DeleteProgressTextUpdater(this));
            index++;
        } while (true);
        // This is queued 100 ms after the progress updates, so they run before the dialog is
        // dismissed.
        activity.handler.postDelayed(new DeleteFinishTask(this, groupedImages), 100L);
    }
}
