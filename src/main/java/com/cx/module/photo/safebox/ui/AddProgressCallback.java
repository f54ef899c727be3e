/*
 * Receives encryption events for one AddSecretTask and relays each one to the add activity's delay
 * handler as a small runnable. Progress counts are written onto the owning
 * SecretAddProgressDialog. Each processed image is appended to addedList, which is the same list
 * later passed to addToSecret or completeAdd.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.data.group.EncryptListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class AddProgressCallback implements EncryptListener {

    final AddSecretTask task;
    final ArrayList addedList;

    AddProgressCallback(final AddSecretTask task, ArrayList addedList) {
        this.task = task;
        this.addedList = addedList;
    }

    @Override
    public void onStart() {
        task.owner.activity.delayHandler.post(new AddCompleteRunnable(this));
    }

    @Override
    public void onItemProcessed( ImagesModel imagesModel, int i, int j) {
        // The counts are stored on the owner so UpdateProgressTextRunnable can read them later,
        // when it runs on the handler.
        task.owner.addedCount = i;
        task.owner.totalCount = j;
        addedList.add(imagesModel);
        LogHelper.logInfo(task.owner.activity.tag, "Test-Data updateUiProgress addSecretData.size() = " + addedList.size() + " count = " + task.owner.addedCount + " totalDelete" + task.owner.totalCount);
        task.owner.activity.delayHandler.post(new UpdateProgressTextRunnable(this));
    }

    @Override
    public void onComplete() {
        task.owner.activity.delayHandler.post(new AddCancelledRunnable(this));
    }
}
