/*
 * Image row tied to a love group through lId, which LoveGroup.revert sets to the group's id. The
 * constructors differ only in whether fileMD5 and thumbnailPath are also filled.
 */
package com.cx.module.photo.db.entry;

import com.cx.module.data.model.ImagesModel;

public class LoveMidd extends BaseMidd {
	private static final long serialVersionUID = 1L;

	public LoveMidd(long lId, long mId, String path, long add) {
		this.lId = lId;
		this.imgId = mId;
		this.path = path;
		this.imgDate = add;
	}

	public LoveMidd(long lId, long mId, String path, long add, String fileMD5) {
		this.lId = lId;
		this.imgId = mId;
		this.path = path;
		this.imgDate = add;
		this.fileMD5 = fileMD5;
	}

	public LoveMidd(long lId, long imgid, String path, long add,
			String fileMD5, String thumbnailPath) {
		this.lId = lId;
		this.imgId = imgid;
		this.path = path;
		this.imgDate = add;
		this.fileMD5 = fileMD5;
		this.thumbnailPath = thumbnailPath;
	}

	public long lId;

	/**
	 * Null in, null out. Only id, path and add date are copied, so fileMD5 and thumbnailPath stay
	 * null.
	 */
	public static LoveMidd revert(long lId, ImagesModel img) {
		LoveMidd result = null;
		if (img != null) {
			result = new LoveMidd(lId, img._id, img.getImgPath(),
					img.data_added);
		}
		return result;
	}
}
