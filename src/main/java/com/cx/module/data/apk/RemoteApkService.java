/*
 * Binder interface returning string or byte-array data by key; each call can throw
 * RemoteException.
 */
package com.cx.module.data.apk;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteApkService extends IInterface {
    String getStringData(String key) throws RemoteException;

    byte[] getBinaryData(String key) throws RemoteException;
}
