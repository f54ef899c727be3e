package com.cx.module.photo.safebox.ui;

import com.cx.tools.log.LogHelper;

import java.util.List;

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
            if (this.fragment.imagesModels != null) {
                List imagesModelList = null;
                // The album list is optional; null is passed when there is no album adapter.
                if (this.fragment.albumAdapter != null) {
                    imagesModelList = this.fragment.albumAdapter.getImagesModels();
                }
                this.success = this.fragment.secretManager.addToSecret(this.fragment.imagesModels, this.fragment.needExifDate, this.fragment.getActivity(), imagesModelList, new AddPhotosCallback(this));
            }
            // Posted after addToSecret returns, so success holds its result.
            this.fragment.handler.post(new AddSuccessRunnable(this));
            LogHelper.logInfo(this.fragment.tag, "isSuccess = " + this.success);
            this.fragment.onAddFinished();
        }
    }
}
