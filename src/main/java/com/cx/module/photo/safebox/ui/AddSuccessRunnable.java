package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

/**
 * On a successful add: toasts, raises a refresh event, and clears the pending input.
 */
class AddSuccessRunnable implements Runnable {
    final AddPhotosTask owner;

    AddSuccessRunnable(AddPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.isAdded() && this.owner.success) {
            ToastUtils.showToast(this.owner.fragment.getActivity(), this.owner.fragment.getString(PhotoResourceIds.photo_secret_add_success_hint));
            ModuleEvent event = new ModuleEvent();
            event.type = ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH;
            org.greenrobot.eventbus.c.a().c(event);
            try {
                Bundle bundle = this.owner.fragment.pageData.getBundle();
                // Drops the imported list from the page data, so it is not added again.
                bundle.remove("imagesModels");
                bundle.remove("need_exif_date");
                if (this.owner.fragment.imagesModels != null) {
                    this.owner.fragment.imagesModels.clear();
                }
                this.owner.fragment.reloadData();
                // Reset only after reloadData returns; an exception before this leaves it set.
                this.owner.fragment.needExifDate = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
