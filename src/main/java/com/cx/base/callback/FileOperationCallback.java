/*
 * Callback through which file-browsing code reports path changes, check toggles and finished
 * operations; onGameInstalled has an empty default body.
 */
package com.cx.base.callback;

import com.cx.base.model.BaseFileModel;

public interface FileOperationCallback {
	
	//String path 修改后的文件路径
	void onPathChanged(String path);

	void onPathFileChanged(String path, BaseFileModel file);
	
	// 选择文件
	void onFileChecked(BaseFileModel file, boolean checked);
	
	// 完成文件操作
	void onFileFinished(BaseFileModel file);

	// 游戏安装完成（DownloadManager）；不关心的实现不必处理
	default void onGameInstalled(BaseFileModel file) {
	}

}
