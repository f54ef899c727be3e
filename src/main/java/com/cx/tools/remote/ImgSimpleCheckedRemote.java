package com.cx.tools.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Lets clients add or remove an image-check callback and start a check.
 */
public interface ImgSimpleCheckedRemote extends IInterface {
	public void registerCallback(ICheckedImgCallback callback) throws RemoteException;

	public void unRgisterCallback(ICheckedImgCallback callback) throws RemoteException;
	
	public void startChecked() throws RemoteException;
}
