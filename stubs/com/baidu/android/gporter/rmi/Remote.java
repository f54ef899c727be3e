package com.baidu.android.gporter.rmi;

import android.os.IBinder;

/**
 * Stand-in for Baidu GPorter's Remote (the plug-in host's remote-object interface; not served):
 * a plug-in class that hands the host a binder.
 */
public interface Remote {
    IBinder getIBinder();
}
