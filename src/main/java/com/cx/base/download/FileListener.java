package com.cx.base.download;

import com.cx.base.model.BaseFileModel;

/**
 * 文件的监听器
 *
 */
public interface FileListener {

	/** file更新回调 */
	public void onFileUpdated(BaseFileModel file);

}
