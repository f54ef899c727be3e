package com.cx.module.photo.db.entry;

/**
 * One anyliseTag row: the largest MediaStore id that a scan of tagType has analysed.
 */
public class AnalyseTag {
	public int id;
	public long maxId;
	public int tagType;

	public AnalyseTag(int id, long imgId, int tagType) {
		this.id = id;
		this.maxId = imgId;
		this.tagType = tagType;
	}
}
