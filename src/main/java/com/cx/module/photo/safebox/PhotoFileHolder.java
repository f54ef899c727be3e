/*
 * Pairs a photo File with an ImgFileHeader through plain getters and setters, with no checks.
 */
package com.cx.module.photo.safebox;

import com.cx.tools.utils.ImgFileHeader;

import java.io.File;

public class PhotoFileHolder {
	private ImgFileHeader cacheHelper;
	private File photoFile;

	public ImgFileHeader getCacheHelper() {
		return cacheHelper;
	}

	public void setCacheHelper(ImgFileHeader cacheHelper) {
		this.cacheHelper = cacheHelper;
	}

	public void setPhotoFile(File photoFile) {
		this.photoFile = photoFile;
	}

	public File getPhotoFile() {
		return photoFile;
	}
}
