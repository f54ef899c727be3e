/*
 * Receives delete outcomes as request type plus result or error code.
 */
package com.cx.module.photo.safebox;

public interface PhotoDeleteListener {
	/** 删除操作异步返回 */
	public void onDeleteResult(int type, int result);
}
