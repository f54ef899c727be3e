/*
 * Runnable that LauncherDeviceManager posts to the main thread to report a failed request. run
 * locks the manager's weak listener queue and walks it. Each listener still reachable gets the
 * request type and the code NetErrorUtil derives from the VolleyError, and each delivery is logged
 * with the manager's TAG.
 */
package com.cx.module.launcher;

import com.android.volley.VolleyError;
import com.cx.base.net.NetErrorUtil;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;

class DeviceErrorNotifier implements Runnable {

    final LauncherDeviceManager outer;
    final int type;
    final VolleyError error;

    DeviceErrorNotifier(LauncherDeviceManager outer, int type, VolleyError volleyError) {
        this.outer = outer;
        this.type = type;
        this.error = volleyError;
    }

    @Override
    public void run() {
        synchronized (outer.listeners) {
            for (WeakReference<ResultListener> wf : outer.listeners) {
                ResultListener listener = wf.get();
                // A listener that has been garbage collected leaves a cleared reference, which is
                // skipped here rather than removed.
                if (listener != null) {
                    listener.onNetError(type, NetErrorUtil.getErrorCode(error));
                    LogHelper.logInfo(outer.TAG, outer.TAG + ":onNetErrorResponse===mType"
                            + type + "===volleyError==="
                            + NetErrorUtil.getErrorCode(error));
                }
            }
        }
    }
}
