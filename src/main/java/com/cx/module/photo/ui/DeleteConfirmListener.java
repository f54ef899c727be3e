/*
 * Serves the confirm button of a delete dialog for two callers. With an owner it starts the
 * fragment's deletion; without one it shows the activity's delete progress. In both cases the
 * confirmation dialog is dismissed afterwards.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ByDayDeleteClickListener owner;
    final View view;
    final PhotoOftenUseFragmentActivity activity;

    DeleteConfirmListener(ByDayDeleteClickListener byDayDeleteClickListener, View view) {
        this.owner = byDayDeleteClickListener;
        this.view = view;
        this.activity = null;
    }

    DeleteConfirmListener(PhotoOftenUseFragmentActivity activity) {
        this.owner = null;
        this.view = null;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // A null owner means the activity constructor was used.
        if (this.owner != null) {
            this.owner.startDelete(this.view);
        } else {
            this.activity.showDeleteProgress();
        }
        dialog.dismiss();
    }
}
