/*
 * Receives progress events from the group manager's encryptImages call made by AddPhotosTask. It
 * closes the fragment's loading dialog at start and at completion, and forwards each processed
 * item's count to the UI thread through AddProgressRunnable.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.data.group.EncryptListener;

class AddPhotosCallback implements EncryptListener {
    final AddPhotosTask owner;

    AddPhotosCallback(AddPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The field is cleared after dismissing, so a later call finds null and does nothing.
        if (this.owner.fragment.loadingDialog != null && this.owner.fragment.loadingDialog.isShowing()) {
            this.owner.fragment.loadingDialog.dismiss();
            this.owner.fragment.loadingDialog = null;
        }
    }

    @Override
    public void onItemProcessed(ImagesModel image, int progress, int total) {
        this.owner.fragment.handler.post(new AddProgressRunnable(this, progress, total));
    }

    @Override
    public void onComplete() {
        if (this.owner.fragment.loadingDialog != null && this.owner.fragment.loadingDialog.isShowing()) {
            this.owner.fragment.loadingDialog.dismiss();
            this.owner.fragment.loadingDialog = null;
        }
    }
}
