/*
 * Confirm button of the mobile-data prompt from startDownload: closes the adapter's stored dialog,
 * then starts the task on the download manager's executor.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.download.CloudDownloadTask;

class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener
{

	final DownloadTaskAdapter adapter; 
	final CloudDownloadTask task;
	
	DownloadConfirmListener(DownloadTaskAdapter adapter, CloudDownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Closes adapter.dialog, the prompt startDownload opened, rather than the dialog argument.
		adapter.dialog.dismiss();

		task.start(adapter.downloadManager.getExecutor());
		
	}
}
