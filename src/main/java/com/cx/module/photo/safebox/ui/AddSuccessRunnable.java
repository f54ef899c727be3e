/*
 * Runs on the fragment handler after encryptImages returns and closes both dialogs. Only when the
 * fragment is attached and encryption succeeded does it show a toast, post a refresh event on the
 * default EventBus, drop the handed-over images from the safebox bundle and reload the album.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class AddSuccessRunnable implements Runnable {
    final AddPhotosTask owner;

    AddSuccessRunnable(AddPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Dialogs are closed on both outcomes, before the success check.
        this.owner.fragment.dismissLoadingDialog();
        if (this.owner.fragment.addProgressDialog != null && this.owner.fragment.addProgressDialog.isShowing()) {
            this.owner.fragment.addProgressDialog.dismiss();
        }
        if (this.owner.fragment.isAdded() && this.owner.success) {
            ToastUtils.showToast(this.owner.fragment.getActivity(), this.owner.fragment.getString(PhotoResourceIds.photo_secret_add_success_hint));
            ModuleEvent event = new ModuleEvent();
            event.type = ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            try {
                // Removing both keys and clearing the pending list leaves no queued images. An
                // exception here is only printed, and the rest of the block is skipped.
                Bundle bundle = this.owner.fragment.secretHost.getSafeboxBundle();
                bundle.remove("imagesModels");
                bundle.remove("need_exif_date");
                this.owner.fragment.clearPendingImages();
                this.owner.fragment.loadSecretData();
                this.owner.fragment.needExifDate = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
