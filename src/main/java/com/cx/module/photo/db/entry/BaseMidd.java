/*
 * Serializable image row shared by the search and love records. convert copies id, path, date, MD5
 * and collectionTag (into is_private) into a fresh ImagesModel, but not thumbnailPath.
 */
package com.cx.module.photo.db.entry;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;

public class BaseMidd implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public long imgId;
	public String path;
	public String thumbnailPath;
	public long imgDate;
	public String collectionTag;
	public String fileMD5;

	public BaseMidd() {
	}

	public BaseMidd(long id, String path, long date, String fileMD5) {
		this.imgId = id;
		this.path = path;
		this.imgDate = date;
		this.fileMD5 = fileMD5;
	}
	
	public ImagesModel convert() {
		ImagesModel model = new ImagesModel();
		model._id = imgId;
		model.setPath(path);
		model.data_added = imgDate;
		model.is_private = collectionTag;
		model.setFileMd5(fileMD5);
		return model;
	}
}
