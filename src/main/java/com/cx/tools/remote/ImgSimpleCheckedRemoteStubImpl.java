/*
 * Service side of ImgSimpleCheckedRemote: keeps callbacks in impl's RemoteCallbackList and, on
 * startChecked, runs an image check that reports to impl and then, if at least half an hour has
 * passed, a holiday check.
 */
package com.cx.tools.remote;

import com.cx.base.CXApplication;
import com.cx.module.photo.holiday.HolidayChecker;
import com.cx.tools.check.ImgSimpleChecked;
import com.cx.tools.utils.PhoneInfoHelper;

class ImgSimpleCheckedRemoteStubImpl extends ImgSimpleCheckedRemote.Stub {
    final ImgSimpleCheckedRemoteImpl impl;

    ImgSimpleCheckedRemoteStubImpl(ImgSimpleCheckedRemoteImpl impl) {
        this.impl = impl;
    }

    @Override
    public void registerCallback(ICheckedImgCallback callback) {
        // A null callback, which the Stub produces from a null binder, is ignored rather than
        // registered.
        if (callback != null) {
            impl.callbacks.register(callback);
        }

    }

    public void unRgisterCallback(ICheckedImgCallback callback) {
        if (callback != null) {
            impl.callbacks.unregister(callback);
        }
    }

    @Override
    public void startChecked() {
        // impl is the listener, so results go out through its broadcast to every registered
        // callback.
        new ImgSimpleChecked(CXApplication.appContext, impl).startChecked();
        // Seconds, to compare with the stored value under key "2002"; the default of 0 makes the
        // first check always due.
        long now = System.currentTimeMillis() / 1000L;
        long lastCheckTime = PhoneInfoHelper.getLongPref(CXApplication.appContext,
                "2002", 0L);

        // 1800 seconds; for example, a last check at 10000 and now at 11500 gives 1500, below
        // 1800, so the holiday check is skipped.
        long interval = 3600L / 2;
        if (now - lastCheckTime >= interval) {
            new HolidayChecker(CXApplication.appContext, new ImgSimpleCheckedResultListener(
                    this)).start();
        }
    }

}
