/*
 * Holds one group's entries with its key and time, which is in milliseconds when
 * SimilarGroupFinder builds it. getItems and getImages each return a new list of the entries'
 * records in group order.
 */
package com.cx.tools.check.cache;

import java.util.ArrayList;

public class ImageGroup<T extends ImageCheckResult> {
	public ImageGroup(long gKey, long dTime, ArrayList<ImageInfo<T>> infos, boolean exif) {
		groupKey = gKey;
		time = dTime;
		items = infos;
		exifDated = exif;
	}
	public ArrayList<T> getItems() {
		ArrayList<T> recs = new ArrayList<T>();
		for (ImageInfo<T> info : items) {
			recs.add(info.item);
		}
		return recs;
	}
	public long getGroupKey() {
		return groupKey;
	}
	public long getTime() {
		return time;
	}

	public ArrayList<T> getImages(){
		return getItems();
	}

	public boolean isExifDated() {
		return exifDated;
	}

	protected long groupKey;
	protected long time;
	protected ArrayList<ImageInfo<T>> items;
	protected boolean exifDated;
	
}
