/*
 * Mirrors three R.integer identifiers; Resources.getInteger turns each identifier into its
 * configured number.
 */
package com.cx.module.photo;

/**
 * INT常量
 */
public final class PhotoIntegers {
	public static final int cloud_max_storage = R.integer.cloud_max_storage;
	public static final int  tidy_columns = R.integer.tidy_columns;
	public static final int  tidy_columns_photo = R.integer.tidy_columns_photo;
	 
}
