package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lets clients add or remove a phone-check callback and start a check.
 */
public interface PhoneCheckedRemote extends IInterface {
	public void registerCallback(IPhoneCheckedCallback callback) throws RemoteException;

	public void unRgisterCallback(IPhoneCheckedCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;
}
