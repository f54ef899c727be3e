/*
 * Orders image entries by ascending time, returning the sign of the long difference instead of
 * casting it to int.
 */
package com.cx.tools.check.cache;

import java.util.Comparator;

class TimeComparator implements Comparator {
	final SimilarImageFinder owner;

	TimeComparator(SimilarImageFinder owner) {
		this.owner = owner;
	}

	public int compareTime(ImageInfo lhs, ImageInfo rhs) {
		return lhs.time - rhs.time > 0 ? 1 : (lhs.time - rhs.time < 0 ? -1 : 0);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareTime((ImageInfo) o1, (ImageInfo) o2);
	}
}
