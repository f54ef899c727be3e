/*
 * Holds the image-check listener list and the stub that fills it; as ICheckedImgListener it relays
 * each check result to every registered callback.
 */
package com.cx.tools.remote;

import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.baidu.android.gporter.rmi.Remote;
import com.cx.tools.check.ICheckedImgListener;

public class ImgSimpleCheckedRemoteImpl implements Remote,ICheckedImgListener{

	/**
	 * RemoteCallbackList drops entries whose hosting process has died.
	 */
	RemoteCallbackList<ICheckedImgCallback> callbacks = new RemoteCallbackList<ICheckedImgCallback>();
	
	private final ImgSimpleCheckedRemote.Stub stub = new ImgSimpleCheckedRemoteStubImpl(this);
	
	@Override
	public IBinder getIBinder() {
		return stub;
	}

	@Override
	public void notifyToUI(boolean result,int type) {
		// beginBroadcast takes a snapshot that finishBroadcast must release; a failing callback is
		// printed and the loop continues with the rest.
		final int N = callbacks.beginBroadcast();
		for (int i = 0; i < N; i++) {
			try {
				callbacks.getBroadcastItem(i).notifyToUI(result,type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		callbacks.finishBroadcast();
		
	}
}
