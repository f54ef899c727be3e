/*
 * Cancel button of the mobile-data prompt from startDownload: closes the adapter's stored dialog
 * and leaves the task unstarted.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final DownloadTaskAdapter adapter;
	
	DialogCancelListener(DownloadTaskAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.dialog.dismiss();
		
	}
}
