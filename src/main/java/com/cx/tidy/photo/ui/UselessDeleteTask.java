/*
 * Runs on the worker thread that startDelete starts. It gathers the selected images, then deletes
 * them one by one from the last, pausing 100 ms between them. Removals go to the UI in batches,
 * and each deletion also posts a progress update. At the end it adds the freed bytes to the
 * "savspace" preference, awards points and posts DeleteFinisher.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.Iterator;

class UselessDeleteTask implements Runnable {
    final DeleteController controller;

    UselessDeleteTask(DeleteController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.totalCount = 0;
        this.controller.deletedCount = 0;
        long savedSpace = SpUtil.getLong(controller.activity.context, "savspace", 0L);
        ArrayList selected = new ArrayList();
        Iterator iterator = this.controller.activity.adapter.getImages().iterator();

        // The selection is copied out first, so the loop below works on its own list while it
        // calls deleteImage on the adapter.
        while(iterator.hasNext()) {
            ImagesModel model = (ImagesModel)iterator.next();
            if(controller.activity.adapter.isSelected(model)) {
                selected.add(model);
            }
        }

        this.controller.totalCount = selected.size();
        ArrayList batch = new ArrayList();

        // delete from the end, posting removals to the UI in batches of 10
        for(int i = selected.size() - 1; i >= 0 && !this.controller.cancelled; --i) {
            ImagesModel model = (ImagesModel)selected.get(i);
            batch.add(model);
            ++this.controller.deletedCount;
            savedSpace += model.getSize();
            this.controller.activity.adapter.deleteImage(model);
            // Example: with 25 selected, batches go out after the 10th and 20th deletions (i = 15
            // and 5) and at i = 0 with the last 5.
            if(batch.size() == 10 || i == 0) {
                this.controller.activity.handler.post(new DeleteBatchRunnable(this.controller, batch));
                batch.clear();
            }

            this.controller.activity.handler.post(new ProgressTextUpdater(this));
            // The 100 ms pause per image paces the progress text; 25 images take at least 2.5 s.
            this.controller.sleepQuietly(100L);
        }

        // Saved even after a cancel, covering only the images actually deleted.
        SpUtil.putLong(this.controller.activity.context, "savspace", savedSpace);
        // Posts any leftover images when a cancel stops the loop before a batch fills.
        if(batch.size() > 0) {
            this.controller.activity.handler.post(new DeleteBatchRunnable(this.controller, batch));
            batch.clear();
        }

        // Points use deletedCount, so a cancelled run scores only the images it removed.
        this.controller.addIntegral(this.controller.deletedCount);
        this.controller.activity.handler.post(new DeleteFinisher(this));
    }
}
