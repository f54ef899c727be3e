/*
 * When an animation finishes, builds the stop-sync confirmation through DialogManager with cancel
 * and confirm listeners and shows it. The dialog is stored in the activity's confirmDialog so that
 * both listeners can dismiss it later.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.ui.view.OnAnimFinishListener;

class SyncStopDialogListener implements OnAnimFinishListener {
    final LocalPhotoGroupActivity activity;

    SyncStopDialogListener(LocalPhotoGroupActivity activity) {
this.activity = activity;
    }

    @Override
    public void onFinished() {
this.activity.confirmDialog = DialogManager.showSimpleDialog(this.activity.context, this.activity.getString(PhotoResourceIds.cloud_decrypt_sync_stop), this.activity.context.getString(PhotoResourceIds.cancel), new CancelStopDialogListener(this), this.activity.context.getString(PhotoResourceIds.confirm), new ConfirmStopDialogListener(this));
// A null result from showSimpleDialog is skipped, so no dialog is shown.
if (this.activity.confirmDialog != null) {
    this.activity.confirmDialog.show();
}
    }
}
