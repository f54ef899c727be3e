/*
 * Uploads one log file; it is queued in UploadTaskManager and run on its thread pool. The
 * constructor picks a label and endpoint by upload type. run calls the inherited upload and, for
 * known result codes, frees the task's name so another task for the same file can be queued.
 */
package com.cx.tools.upload;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;

public class LogUploadTask extends UploadTask {
	private File file;
	public LogUploadTask(final File file, int uploadType, Context context) {
		this.file=file;
		this.uploadType = uploadType;
		this.context = context;
		// Types 0, 1 and 2 set a label and endpoint. Any other value leaves them as this
		// constructor found them.
		switch (uploadType) {
			
			case 0:
				this.logName = "操作Log";
				this.uploadUrl = "http://tj0.service.example/sdklogup/?";
				break;
			case 1:
				this.logName = "工业化Log";
				this.uploadUrl = "http://tj1.service.example/sdklogup/?";
				break;
			case 2:
				this.logName = "传输Log";
				this.uploadUrl = "http://tj2.service.example/sdklogup/?";
				break;
		}
		
		
	}

	/**
	 * The file path is the duplicate key UploadTaskManager uses. Without a file, the inherited tag
	 * is used instead.
	 */
	@Override
	public String getLogType() {
		if(file!=null){
			return file.getAbsolutePath();
		}
		return tag;
	}

	@Override
	public void run() {
		LogHelper.logInfo(tag, "正在上传" + logName + "数据中...");
		PhoneInfoHelper.clearPref(context, "正在上传" + logName + "数据中...");
		
		final byte result = this.upload(file,uploadType);
		LogHelper.logMessage(tag + " task is running...  taskResult = " + getStatusText(result));
		// Codes 3 and 5 log success, and 1, 2 and 4 log failure; both groups free the name. Any
		// other code keeps the name registered, so addTask rejects further tasks for that file.
		switch (result) {
			
			case 3:
			case 5:
				UploadTaskManager.getInstance().removeName(this.getLogType());
				LogHelper.logInfo(tag ,"上传"+logName+"数据结果--上报成功");
				PhoneInfoHelper.clearPref(context,"上传"+logName+"数据结果--上报成功");
				break;
				
			case 1:
			case 2:
			case 4:
				UploadTaskManager.getInstance().removeName(this.getLogType());
				LogHelper.logInfo(tag ,"上传"+logName+"数据结果--失败");
				PhoneInfoHelper.clearPref(context,"上传"+logName+"数据结果--失败");
				break;
				
		}
	}
}
