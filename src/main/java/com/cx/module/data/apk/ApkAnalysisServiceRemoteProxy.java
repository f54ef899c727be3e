/*
 * Client-side binder proxy for RemoteApkService. Each call packs the interface token and the path
 * into a pooled request parcel and sends it with the stub's transaction code. The service's reply
 * is read back in the same order the stub writes it, and both parcels are recycled in finally,
 * even when transact or readException throws.
 */
package com.cx.module.data.apk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ApkAnalysisServiceRemoteProxy implements RemoteApkService {
	ApkAnalysisServiceRemoteProxy(IBinder remote)
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}
	
	@Override
	public byte[] getBinaryData(String path) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		byte[] _result;
		try {
			// The token must match DESCRIPTOR, because the stub calls enforceInterface before
			// reading the path.
			_data.writeInterfaceToken(ApkAnalysisServiceRemoteStub.DESCRIPTOR);
			_data.writeString(path);
			mRemote.transact(ApkAnalysisServiceRemoteStub.TRANSACTION_getBinaryData, _data, _reply, 0);
			// Rethrows an exception the remote side reported, so the result is read only when the
			// reply starts with writeNoException.
			_reply.readException();
			_result = _reply.createByteArray();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	@Override
	public String getStringData(String path) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(ApkAnalysisServiceRemoteStub.DESCRIPTOR);
			_data.writeString(path);
			mRemote.transact(ApkAnalysisServiceRemoteStub.TRANSACTION_getStringData, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	private IBinder mRemote;
}
