/*
 * Confirm button of the add-to-secret dialog. It passes the map of images captured when the dialog
 * opened to moveToSecret, then closes the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

import java.util.HashMap;

class SearchDetailAddSecretConfirmListener implements DialogInterface.OnClickListener {
    final SearchDetailAddSecretClickListener listener;
    final HashMap items;

    SearchDetailAddSecretConfirmListener(SearchDetailAddSecretClickListener listener, HashMap items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.moveToSecret(items);
        dialog.dismiss();
    }
}
