package com.cx.module.photo.safebox.upload;

/**
 * Identifies an upload request only by a string key.
 */
public interface TaskIdentity {
	/**
	 * Get string which can identifies a request.
	 * @return request key
	 */
	String getKey();
}
