/*
 * Final step of a batch photo delete, posted after a short delay. It replaces the adapter's data
 * with the map that DeleteProgressTask pruned, redraws, closes the progress dialog, and leaves the
 * screen if nothing is left.
 */
package com.cx.module.photo.ui;

import java.util.LinkedHashMap;

class DeleteFinishTask implements Runnable {

    final DeleteProgressTask task;
    final LinkedHashMap itemMap;

    DeleteFinishTask(DeleteProgressTask progressTask, LinkedHashMap itemMap) {
        task = progressTask;
        this.itemMap = itemMap;
    }

    public void run() {
        task.activity.adapter.setDataList(itemMap);
        task.activity.adapter.refresh();
        if (task.activity.deleteProgressDialog != null) {
            task.activity.deleteProgressDialog.dismiss();
            // The field is cleared so a later null check sees no open dialog.
            task.activity.deleteProgressDialog = null;
        }
        task.activity.exitIfEmpty();
    }
}
