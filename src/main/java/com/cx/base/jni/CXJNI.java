/*
 * Lazily creates one process-wide object that loads the native Verify library and runs its native
 * init with a Context. getInstance must be the entry point, because it loads the library before
 * the private constructor calls init. Any init result other than 1 posts a CHECK_SIGNATURE_FAIL
 * ModuleEvent on the default EventBus.
 */
package com.cx.base.jni;

import android.content.Context;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class CXJNI {
	
	private static CXJNI instance;

	private static final String TAG = CXJNI.class.getSimpleName();

	private native int init(Context context);

	private CXJNI(Context context) {
		int ret = init(context); 
		if(1 != ret) {
			ModuleEvent me = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.CHECK_SIGNATURE_FAIL);
			EventBus.getDefault().post(me);
		}
		LogHelper.logInfo(TAG, "Test-Data CXJNI init result=" + ret);
	}

    public synchronized static CXJNI getInstance(Context context){

        if(instance == null)
        {
            synchronized(CXJNI.class)
            {
                if(instance == null)
                {
					// Loading must come before construction, since the constructor immediately
					// calls the native init.
					System.loadLibrary("Verify");
                    instance = new CXJNI(context);
                }
            }
        }

        return instance;
		
    }
}
