/*
 * Share listener that leaves the fragment's edit mode on any state change, whatever isActive
 * reports.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.utils.ShareStateListener;

class ShareDoneCallback implements ShareStateListener {
    final ShareResultRunnable owner;

    ShareDoneCallback(ShareResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean isActive) {
        this.owner.task.fragment.setEditMode(false);
    }
}
