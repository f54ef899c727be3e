package com.cx.base;

import com.cx.base.config.CacheManager;
import com.cx.base.permission.PermissionCallback;
import com.cx.base.storage.DeviceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads devices and cache off the main thread, then delivers permission results to the activity's
 * callback.
 */
class PermissionResultThread extends Thread{
	final CXActivity activity;
	final int requestCode;
	final Map permissions;
	
	PermissionResultThread(CXActivity cxActivity,int code,Map results){
		activity=cxActivity;
		this.requestCode=code;
		this.permissions=results;
	}
	
	@Override
	public void run()
    {
      super.run();
      DeviceManager.getInstance(this.activity.getApplicationContext()).loadDevices();
      CacheManager.getInstance(this.activity.getApplicationContext());
      PermissionCallback callback = this.activity.permissionCallback;

      int code = this.requestCode;
      Object results = this.permissions;
      // A null result map is delivered as an empty map.
      if (results == null)
        results = new HashMap();
      // Called on this thread, not the main thread. The callback must already be set.
      callback.onPermissionResult(code, (Map)results);
    }

}
