/*
 * Broadcast receiver bound to an UpdateDialogActivity. It passes each broadcast's extras to the
 * activity's update dialog fragment as progress, skipping broadcasts with no extras or that arrive
 * while the fragment is null.
 */
package com.cx.module.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UpdateReceiver extends BroadcastReceiver {
	final UpdateDialogActivity activity;

	public UpdateReceiver(UpdateDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if(activity.updateDialogFragment!=null && extras != null) {
			activity.updateDialogFragment.updateProgress(extras);
		}
	}
}
