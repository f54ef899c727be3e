package com.cx.module.services;

import com.cx.tools.log.LogHelper;

class LocationScanTask implements Runnable{
	final SearchCommonService service;
	
	LocationScanTask(SearchCommonService service){
		this.service = service;
	}
	@Override
	public void run() {
		try{
		    service.initWatcher();
			service.scanLocationPhotos();
		}catch(Exception e){
			LogHelper.logThrowable("SearchCommonService", "scan failed", e);
		}
		// Pending again before the listener is read: a screen that becomes the listener from now on
		// starts its own scan, one that became it before is told here.
		synchronized (service) {
			service.locationPending = true;
		}
		if(null != service.locationListener && null != service.locationListener.get()){
			service.locationListener.get().onScanFinished();
		}
	}
	
}
