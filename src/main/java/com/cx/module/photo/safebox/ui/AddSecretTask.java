/*
 * Background job started by showProgress: it copies the adapter's selected images and passes them
 * to the photo group's encryptImages with a new AddProgressCallback.
 */
package com.cx.module.photo.safebox.ui;

import java.util.ArrayList;

class AddSecretTask implements Runnable {

    final SecretAddProgressDialog owner;

    AddSecretTask(SecretAddProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList addSecretData = new ArrayList();
        // Encryption works on this list, which is separate from the one the adapter returned.
        ArrayList imageList = new ArrayList();

        imageList.addAll(owner.activity.adapter.getSelectedImages());
        if (owner.activity.photoGroup != null) {
            owner.pending = owner.activity.photoGroup.encryptImages(imageList, false,
                    owner.activity.context, owner.activity.gesturePath, new AddProgressCallback(this, addSecretData));
        }
        // Clearing busy lets the next showProgress call start a new task. This runs even when
        // photoGroup is null.
        owner.activity.busy.set(false);
    }
}
