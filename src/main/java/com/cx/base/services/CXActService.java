/*
 * Unbound started service that, on creation, builds a ClientActivation helper and loads UserCache
 * if no user ID is cached yet. Each start command ensures a single Timer runs KeepAliveTask
 * immediately and then every two minutes; onDestroy cancels that timer.
 */
package com.cx.base.services;

import android.content.Intent;
import android.os.IBinder;

import com.cx.base.CXService;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.log.LogHelper;
import com.cx.tools.c.UserCache;

import java.util.Timer;

public class CXActService extends CXService {
	ClientActivation helper = null;
	private Timer timer = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		helper = new ClientActivation(getApplicationContext());
		if (UserCache.userId == null) {
			UserCache.load(getApplicationContext());
		}
		LogHelper.logWarning("info", tag + " ---> onCreate() user id = "
				+ UserCache.userId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.logThrowable("info", tag + "--> onStartCommand() ", null);
		if (timer == null) {
			timer = new Timer();
			// 2 * 60 * 1000 = 120000 ms; the null check keeps repeated starts from adding more
			// timers.
			timer.schedule(new KeepAliveTask(this), 0, 2 * 60 * 1000);
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it until a
		// new start request arrives.
		return START_NOT_STICKY;
	}
}
