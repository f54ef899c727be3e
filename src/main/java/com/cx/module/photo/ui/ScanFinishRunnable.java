/*
 * Finishes a deletion scan on the UI thread. It calls the fragment's done callback if the scan
 * reached every counted image, removes the kept images from the adapter and closes the progress
 * dialog. If any group had images to remove, it also posts a photo refresh event on the default
 * EventBus.
 */
package com.cx.module.photo.ui;

import com.cx.base.module.common.event.ModuleEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class ScanFinishRunnable implements Runnable {
    final SelectedPhotoScanner scanner;
    final HashMap deletedImages;

    ScanFinishRunnable(SelectedPhotoScanner selectedPhotoScanner, HashMap hashMap) {
        this.scanner = selectedPhotoScanner;
        this.deletedImages = hashMap;
    }

    @Override
    public void run() {
        // Equal counts mean no cancel cut the scan short, as in 3 of 3. After a cancel at 1 of 3,
        // onDone is skipped but the one kept image is still removed.
        if (this.scanner.owner.deletedCount == this.scanner.owner.totalCount) {
            this.scanner.owner.fragment.callback.onDone();
        }
        if (this.scanner.owner.fragment.adapter != null) {
            this.scanner.owner.fragment.adapter.removeImages(this.deletedImages);
        }
        if (this.scanner.owner.deleteDialog != null) {
            this.scanner.owner.deleteDialog.dismiss();
            // Clearing the field makes the next startDelete build a new dialog.
            this.scanner.owner.deleteDialog = null;
        }
        if (this.deletedImages.size() > 0) {
            ModuleEvent moduleEvent = new ModuleEvent<>();
            moduleEvent.type = ModuleEvent.Type.NEED_PHOTO_REFRESH;
            EventBus.getDefault().post(moduleEvent);
        }
    }
}
