/*
 * Timer job for CXLogService that logs a polling message and flushes the service's log collector
 * on each run.
 */
package com.cx.base.services;

import com.cx.tools.log.LogHelper;

import java.util.TimerTask;

class LogReportTask extends TimerTask {

	final CXLogService logService;

	LogReportTask(CXLogService logService) {
		this.logService = logService;
	}

	@Override
	public void run() {
		LogHelper.logMessage("公共服务中... 5 分钟 轮循...");
		logService.logCollector.flush();
	}
}
