package com.cx.module.photo.db.entry;

/**
 * One middLocation row: an image with its coordinates and the location cluster (lgId) it belongs to.
 */
public class LocationMidd extends BaseMidd {
	private static final long serialVersionUID = 1L;

	public int id;
	public String district;
	public double latitude;
	public double longitude;
	public int lgId;

	public LocationMidd(String path, long imgId, int lgId, long imgDate) {
		this.path = path;
		this.imgId = imgId;
		this.lgId = lgId;
		this.imgDate = imgDate;
	}
}
