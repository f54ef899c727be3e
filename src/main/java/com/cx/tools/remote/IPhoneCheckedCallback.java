package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback carrying an int result rather than a boolean.
 */
public interface IPhoneCheckedCallback extends IInterface {
	public void notifyToUI(int result) throws RemoteException;
}
