/*
 * Main-thread handler for the update dialog activity. Only what == 3 is handled: it sets
 * dialogType to 2, fills dialogArgs with a title and a message string, and asks the activity to
 * show the dialog. Every message, handled or not, then reaches the base handler.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cx.module.photo.PhotoResourceIds;

class UpdateMessageHandler extends Handler {
	final UpdateDialogActivity activity;

	UpdateMessageHandler(UpdateDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// show the network warning dialog before updating
			activity.dialogType = 2;
			// A fresh Bundle each time keeps keys from an earlier dialog from carrying over.
			activity.dialogArgs = new Bundle();
			activity.dialogArgs.putString("title", activity.context.getResources().getString(PhotoResourceIds.update_check_net_tile));
			activity.dialogArgs.putString("titleMessageDown", activity.context.getResources().getString(PhotoResourceIds.update_check_net_warning));
			activity.showUpdateDialog();
			break;
		}
		super.handleMessage(msg);
	}
}
