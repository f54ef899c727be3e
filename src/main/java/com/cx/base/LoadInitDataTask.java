package com.cx.base;

import android.content.Intent;

import com.cx.base.services.CXActService;
import com.cx.base.services.CXLogService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.c.UserCache;

/**
 * Application startup work: load the user cache, make sure a cache uuid exists, and optionally
 * start services, between the pre and post hooks.
 */
class LoadInitDataTask implements Runnable{
	final CXApplication application;
	
	LoadInitDataTask(CXApplication cxApplication){
		application=cxApplication;
	}
	
	@Override
	public void run() {
	      application.preLoadInitData();
	      // Loads only when no user id is cached yet.
	      if (UserCache.userId == null)
	      {
	        UserCache.load(CXApplication.context);
	      }
	      if (UserCache.cacheUuid == null)
	        UserCache.saveCacheUuid(CXApplication.context);
	      LogHelper.logError(CXApplication.tag, "LoadInitDataTask,UserParam.userId=", (UserCache.userId + ", UserParam.cacheUUID=" + UserCache.cacheUuid));
	      // Services start only when CXApplication.startServices is set.
	      if (CXApplication.startServices)
	      {
			  application.startService(new Intent(CXApplication.context, CXActService.class));
			  application.startService(new Intent(CXApplication.context, CXLogService.class));	      		
	      }

	      application.postLoadInitData();
	    }
}
