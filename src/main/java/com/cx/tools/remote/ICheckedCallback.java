package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback the checking service invokes to report a true or false result.
 */
public interface ICheckedCallback extends IInterface {
	public void notifyToUI(boolean result) throws RemoteException;
}
