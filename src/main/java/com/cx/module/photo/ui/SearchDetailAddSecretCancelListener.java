/*
 * Cancel handler for the add-secret dialog that SearchDetailAddSecretClickListener builds, passing
 * itself as owner.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog without moving any photos.
 */
class SearchDetailAddSecretCancelListener implements DialogInterface.OnClickListener {
    final SearchDetailAddSecretClickListener listener;

    SearchDetailAddSecretCancelListener(SearchDetailAddSecretClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection is kept, so a later tap rebuilds the dialog from it.
        dialog.dismiss();
    }
}
