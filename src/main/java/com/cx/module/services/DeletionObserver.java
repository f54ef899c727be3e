/*
 * Watches one directory for deletions and moves out of it. It removes the photo records in the
 * search database whose paths start with the affected entry's path.
 */
package com.cx.module.services;

import android.os.FileObserver;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.log.LogHelper;

import java.io.File;

class DeletionObserver extends FileObserver {

	  private String directory;

	  public DeletionObserver(String directory) {
	    super(directory, FileObserver.DELETE | FileObserver.MOVED_FROM);
	    this.directory = directory;
	    LogHelper.logInfoArgs("fan","监听的文件路径为：" + directory );
	  }

	  @Override
	  public void onEvent(int event, String file) {
	    try {
	        String filePath = directory + File.separator + file;
	        // Masking with ALL_EVENTS drops flag bits such as the directory marker, so a removed
	        // folder also matches and every record under it is purged by prefix. Exceptions here
	        // are swallowed.
	        switch (event & FileObserver.ALL_EVENTS) {
	        	case FileObserver.MOVED_FROM:
	        	case FileObserver.DELETE:
	        		LogHelper.logInfoArgs("fan","要删除的文件路径开头为：" + filePath );
	        		PhotoSearchDbHelper.getInstance().deletePhotosByPathPrefix(filePath); 
	        		break;
	        	default:
	        		break;
	        }
	    } catch (Exception e) {
	    }
	  }
}
