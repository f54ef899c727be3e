package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lets clients add or remove a boolean-result callback and start a check.
 */
public interface TelDataCheckedRemote extends IInterface {
	public void registerCallback(ICheckedCallback callback) throws RemoteException;

	public void unRgisterCallback(ICheckedCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;
}
