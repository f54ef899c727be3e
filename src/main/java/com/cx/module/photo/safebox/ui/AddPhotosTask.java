package com.cx.module.photo.safebox.ui;

import com.cx.tools.log.LogHelper;


/**
 * Adds the pending images to the safebox and posts the success step.
 */
class AddPhotosTask implements Runnable {
    final PhotoSecretAssistantFragment fragment;
    boolean success;

    AddPhotosTask(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
        this.success = false;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            // With no pending images, success stays false and the posted step does nothing.
            if (this.fragment.pendingImages != null) {
                // The photos are encrypted into the folder of the unlocked album.
                this.success = this.fragment.groupManager.encryptImages(this.fragment.pendingImages, this.fragment.needExifDate, this.fragment.getActivity(), this.fragment.gestureConfig.getSecondaryPath(), new AddPhotosCallback(this));
            }
            // Posted after encryptImages returns, so success holds its result.
            this.fragment.handler.post(new AddSuccessRunnable(this));
            LogHelper.logInfo(this.fragment.tag, "isSuccess = " + this.success);
        }
    }
}
