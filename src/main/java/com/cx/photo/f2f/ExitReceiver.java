/*
 * Receiver tied to one activity: on an EXIT broadcast it sets the online type of the handler from
 * HuanjiSdkHandler.getInstance to DEFAULT, destroys that handler, then finishes the activity.
 */
package com.cx.photo.f2f;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.session.ConnectMode;

public class ExitReceiver extends BroadcastReceiver{
	private Activity activity;
	public ExitReceiver(Activity activity) {
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The constant comes first, so a null action is ignored instead of throwing.
		if ("EXIT".equals(action)) {
			HuanjiSdkHandler.getInstance(activity).setOnLineType(ConnectMode.DEFAULT);
			HuanjiSdkHandler.getInstance(activity).destroy();
			activity.finish();
		}
	}

}
