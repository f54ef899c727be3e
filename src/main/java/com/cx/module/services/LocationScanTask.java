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
		if(null != service.locationListener && null != service.locationListener.get()){
			service.locationListener.get().onScanFinished();
		}
		service.locationPending = true;
	}
	
}
