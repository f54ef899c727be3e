/*
 * Cancel button handler for the mobile-data warning dialog: it only dismisses the adapter's
 * networkDialog and leaves the task unstarted.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.DialogInterface;

class CancelUploadListener implements DialogInterface.OnClickListener{
    final UploadTaskAdapter adapter;
    CancelUploadListener(UploadTaskAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.networkDialog.dismiss();
    }
}
