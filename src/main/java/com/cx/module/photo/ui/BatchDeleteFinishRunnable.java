/*
 * Applies the result of a batch delete on the UI handler. BatchDeleteRunnable posts it 100 ms
 * after its loop, with the pruned copy of the grouped images. It swaps that copy into the adapter,
 * closes the progress dialog and updates the select buttons.
 */
package com.cx.module.photo.ui;

import java.util.LinkedHashMap;

class BatchDeleteFinishRunnable implements Runnable {
    final BatchDeleteRunnable task;
    final LinkedHashMap selection;

    BatchDeleteFinishRunnable(BatchDeleteRunnable task, LinkedHashMap selection) {
        this.task = task;
        this.selection = selection;
    }

    @Override
    public void run() {
        this.task.activity.adapter.setDataList(this.selection);
        this.task.activity.adapter.refresh();
        if(this.task.activity.progressDialog != null) {
            this.task.activity.progressDialog.dismiss();
            // Clearing the field lets later null checks see that no progress dialog is open.
            this.task.activity.progressDialog = null;
        }

        this.task.activity.updateSelectButtons();
    }
}
