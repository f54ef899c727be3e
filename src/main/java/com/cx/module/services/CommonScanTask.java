package com.cx.module.services;

import com.cx.base.CXApplication;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.tools.log.LogHelper;

class CommonScanTask implements Runnable{
	final SearchCommonService service;
	
	CommonScanTask(SearchCommonService service){
		this.service = service;
	}
	@Override
	public void run() {
		try{
		    service.initWatcher();
			service.scanNormalPhotos();
			PrefsUtil.putBoolean(CXApplication.context, "firstScanComplete", true);
		}catch(Exception e){
			LogHelper.logThrowable("SearchCommonService", "scan failed", e);
		}
		// Pending again before the listener is read: a screen that becomes the listener from now on
		// starts its own scan, one that became it before is told here.
		synchronized (service) {
			service.commonPending = true;
		}
		if(null != service.commonListener && null != service.commonListener.get()){
			service.commonListener.get().onScanFinished();
		}
	}
	
}
