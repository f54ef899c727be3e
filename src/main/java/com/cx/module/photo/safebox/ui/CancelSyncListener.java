/*
 * When the sync progress tips are cancelled, cancels the shared sync manager's request tagged 111
 * and clears its deleteGroupRunning flag.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.TipsDismissListener;

class CancelSyncListener implements TipsDismissListener {
    final CloudPhotoFragment fragment;

    CancelSyncListener(CloudPhotoFragment cloudPhotoFragment) {
        this.fragment = cloudPhotoFragment;
    }

    @Override
    public void onCancel() {
        this.fragment.cloudSyncManager.cancelRequest(111);
        // Cleared after the cancel so the flag no longer reports a group delete in progress.
        this.fragment.cloudSyncManager.deleteGroupRunning.set(false);
    }
}
