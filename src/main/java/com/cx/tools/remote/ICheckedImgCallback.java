package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback carrying a true or false result plus an int type.
 */
public interface ICheckedImgCallback extends IInterface {
	public void notifyToUI(boolean result,int type) throws RemoteException;
}
