/*
 * Handles the progress dialog's cancel button by marking the owner as cancelled and passing that
 * flag to the photo group's setCancelled.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class StopProgressListener implements DialogInterface.OnClickListener {

    final SecretAddProgressDialog owner;

    StopProgressListener(SecretAddProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancelled = true;
        owner.activity.photoGroup.setCancelled(owner.cancelled);
    }
}
