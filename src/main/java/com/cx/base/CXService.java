package com.cx.base;

import android.app.Service;
import android.content.Context;

/**
 * Base service that keeps a per-subclass tag and the application context, which is set in
 * onCreate.
 */
public abstract class CXService extends Service {
	public final String tag = getClass().getSimpleName();

	//----------------------------------------

	public Context context;

	//----------------------------------------

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
