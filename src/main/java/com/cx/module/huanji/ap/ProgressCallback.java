package com.cx.module.huanji.ap;

/**
 * 进度变化事件监听
 */

public interface ProgressCallback {
	/**
	 *
	 * @param progress 进度
	 */
	void onProgress(int progress);

	/**
	 * Signals the end of progress reporting. No progress value is passed.
	 */
	void onComplete();
}
