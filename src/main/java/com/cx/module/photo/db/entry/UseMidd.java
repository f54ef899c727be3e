package com.cx.module.photo.db.entry;

/**
 * One middUse row: when an image was last seen (yyyyMMdd) and how often.
 */
public class UseMidd extends BaseMidd {
	private static final long serialVersionUID = 1L;

	public int id;
	public int lastSee;
	public int seeCount;
	public long updateTime;

	public UseMidd(long imgId, String path, long imgDate, String collectionTag) {
		this.imgId = imgId;
		this.path = path;
		this.imgDate = imgDate;
		this.collectionTag = collectionTag;
	}
}
