package com.cx.base;

import com.cx.base.config.CacheManager;
import com.cx.base.storage.DeviceManager;

	/**
	 * Loads devices and sets up the cache on a background thread, using the application context.
	 */
	class CommonDataThread extends Thread {
		final CXFragmentActivity activity;
		
		CommonDataThread(CXFragmentActivity fragmentActivity){
			this.activity=fragmentActivity;
		}
		
		@Override
		public void run() {
			super.run();
			// load common data
			DeviceManager.getInstance(this.activity.getApplicationContext()).loadDevices();
	        CacheManager.getInstance(this.activity.getApplicationContext());
		}
	}
