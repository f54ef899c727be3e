/*
 * Stores the service proxy in the holder under ApkAnalysisClient.TAG's lock and wakes every thread
 * waiting on that lock.
 */
package com.cx.module.data.apk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ApkServiceConnection  implements ServiceConnection{

	final ApkAnalysisClient holder;
	
	ApkServiceConnection(ApkAnalysisClient holder) {
		this.holder = holder;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (ApkAnalysisClient.TAG) {
			holder.analysisService = ApkAnalysisServiceRemoteStub.asInterface(service);
			ApkAnalysisClient.TAG.notifyAll();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared without the lock.
		holder.analysisService = null;
	}
}
