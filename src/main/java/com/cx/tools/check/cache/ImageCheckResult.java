package com.cx.tools.check.cache;

/**
 * An image the checks work on: its path and when it was added (seconds since the epoch).
 */
public interface ImageCheckResult {
	String getImgPath();

	long getAdd_date();
}
