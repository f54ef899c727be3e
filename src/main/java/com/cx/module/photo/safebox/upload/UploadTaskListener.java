/*
 * Callback contract for one upload's life: progress, failure with a code, success and start, each
 * receiving the task's identity and its image model.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.data.model.ImagesModel;

public interface UploadTaskListener {

	/**
	 * 上传进度
	 */
	void onUploadProgress(TaskIdentity task,int totalNum,long finishedSize,ImagesModel model);

	/**
	 * 上传失败
	 */
	void onUploadFailure(TaskIdentity task,int errCode,ImagesModel model);

	/**
	 * 上传成功
	 */
	void onUploadSuccess(TaskIdentity task,ImagesModel ImagesModel);

	/**
	 * 开始上传
	 */
	void onUploadStart(TaskIdentity task,int totalNum,ImagesModel model);
}
