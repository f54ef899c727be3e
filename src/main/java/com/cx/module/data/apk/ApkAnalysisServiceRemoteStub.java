/*
 * Server-side binder base for RemoteApkService. Subclasses implement getBinaryData and
 * getStringData, and onTransact dispatches incoming transaction codes to them. asInterface gives
 * callers the local object when the binder lives in the same process, and otherwise wraps it in
 * ApkAnalysisServiceRemoteProxy. Each case reads the request and writes the reply in exactly the
 * order the proxy writes and reads them.
 */
package com.cx.module.data.apk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ApkAnalysisServiceRemoteStub extends Binder implements RemoteApkService {

	/**
	 * Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
	 * object within the same process.
	 */
	public ApkAnalysisServiceRemoteStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an RemoteApkService interface,
	 * generating a proxy if needed.
	 */
	public static RemoteApkService asInterface(IBinder obj)
	{
		if ((obj == null)) {
			return null;
		}
		// Returns non-null only for an in-process binder attached under DESCRIPTOR, so no proxy or
		// parceling is used in that case.
		IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null)&&(iin instanceof RemoteApkService))) {
			return (RemoteApkService)iin;
		}
		return new ApkAnalysisServiceRemoteProxy(obj);
	}

	
	@Override
	public IBinder asBinder()
	{
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code)
		{
			// Answers the framework's interface query with DESCRIPTOR.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getBinaryData:
			{
				// Rejects a request whose leading token is not DESCRIPTOR before the path is read.
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				byte[] _result = this.getBinaryData(_arg0);
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_getStringData:
			{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _result = this.getStringData(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
		}
		// Unknown codes go to Binder, which handles the framework's own system transactions.
		return super.onTransact(code, data, reply, flags);
	}
	public static final java.lang.String DESCRIPTOR = "com.cx.module.data.apk.IApkAnalysisServiceRemote";

	/**
	 * The proxy sends these same two constants, so renumbering one breaks calls between processes.
	 */
	static final int TRANSACTION_getBinaryData = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_getStringData = IBinder.FIRST_CALL_TRANSACTION + 1;
}
