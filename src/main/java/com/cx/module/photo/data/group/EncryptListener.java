package com.cx.module.photo.data.group;

import com.cx.module.data.model.ImagesModel;

public interface EncryptListener
{
	void onStart();
	
	/**
	 * 一个文件被处理完成
	 * @param imgModel 被处理的文图
	 * @param current 当前处理文件的编号，从1起
	 * @param total 本次需要处理的文件总数
	 */
	void onItemProcessed(ImagesModel imgModel, int current, int total);
	
	/**
	 * 文件加密任务完成
	 * 
	 */
	void onComplete();
}
