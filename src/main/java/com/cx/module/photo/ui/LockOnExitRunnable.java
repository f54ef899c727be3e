/*
 * Locks the encrypted photos on leaving. It posts a LOCK_ENCRYPT_PHOTO event on the default
 * EventBus, releases the cloud photo manager, and clears upload history and trims download
 * history. It then closes the encrypt dialog and moves the whole task to the background rather
 * than finishing it.
 */
package com.cx.module.photo.ui;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.upload.UploadManager;

import org.greenrobot.eventbus.EventBus;

class LockOnExitRunnable implements Runnable {
    final PhotoMainActivity activity;

    LockOnExitRunnable(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ModuleEvent event = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.LOCK_ENCRYPT_PHOTO);
        EventBus.getDefault().post(event);
        CloudPhotoManager.getInstance(activity).release();
        UploadManager.getInstance(activity).cleanUploadHistory();
        CloudDownloadManager.getInstance(activity).trimDownloadHistory();
        activity.dismissEncryptDialog();
        activity.moveTaskToBack(true);
    }
}
