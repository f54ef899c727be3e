/*
 * Runs on the main thread to deliver one result to a ResultCallback. Code 1 carries an error code
 * and message; code 2 carries a parsed Result.
 */
package com.cx.module.photo.safebox.net;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.tools.log.LogHelper;

class ResponseDispatcher implements Runnable {
    final HttpRequestManager manager;
    final int code;
    final Object[] args;
    final ResultCallback callback;

    ResponseDispatcher(HttpRequestManager manager,int code, Object[] args, ResultCallback callback) {
        this.manager = manager;
        this.code = code;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any code other than 1 or 2 is ignored, and no callback runs.
        switch (code) {
            case 1:
                LogHelper.logInfo(manager.TAG, "failed:" + args[1]);
                callback.onFailure((Integer) args[1], (String) args[2]);
                break;
            case 2:
                Result result = (Result) args[1];
                LogHelper.logInfo(manager.TAG, "success:" + result.result);
                // A Result whose result equals ILLEGAL_LOGGING is reported as a failure with an
                // empty message. The login is then cleared, and an ILLEGAL_LOGIN event is posted
                // on the default EventBus for other modules to act on.
                if (result.result != Result.ILLEGAL_LOGGING) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.result, "");
                    LoginManager.getInstance(manager.context).logout();
                    ModuleEvent event = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.ILLEGAL_LOGIN);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
                break;
        }
    }
}
