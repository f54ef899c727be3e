/*
 * Groups known file extensions by content category, with no leading dots. All are lowercase except
 * "MOV" in the video list, so matching is only as case-insensitive as the caller makes it.
 */
package com.cx.base.config;

public class FileExtensions {
	/**
	 * 文件扩展名
	 */
	public static final String apkExtensions[] = { "apk" };
	public static final String docExtensions[] = { "doc", "xls", "ppt", "docx", "xlsx", "pptx", "txt", "pdf" };
	public static final String imageExtensions[] = { "jpg", "png", "bmp", "jpeg", "gif", "wbmp", "webp" };
	public static final String audioExtensions[] = { "mp3", "wav", "m4a", "amr", "awb", "wma", "ogg", "aac", "mka",
			"flac" };
	public static final String videoExtensions[] = { "mp4", "m4v", "3gp", "3gpp", "3gpp2", "wmv", "asf", "mkv",
			"mp2ts", "avi", "webm", "MOV" };
	/**
	 * Mutable static default, shared by every reader.
	 */
	public static int defaultType = 0;
}
