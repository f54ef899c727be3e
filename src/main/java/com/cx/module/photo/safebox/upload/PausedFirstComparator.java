/*
 * Orders upload tasks by their background flag: a foreground task sorts before a background one
 * (returns -1 for foreground versus background, 1 the other way), and two with the same flag
 * compare as equal.
 */
package com.cx.module.photo.safebox.upload;

import java.util.Comparator;

class PausedFirstComparator implements Comparator {

	final UploadManager outer;

	PausedFirstComparator(final UploadManager manager) {
		outer = manager;
	}

	public int comparePaused(final CloudUploadTask cutA, final CloudUploadTask cutB) {
		boolean bgA = cutA.isBackground();
		boolean bgB = cutB.isBackground();
		if (bgA && !bgB)
			return 1;
		else if (!bgA && bgB)
			return -1;
		else
			return 0;
	}

	@Override
	public int compare(Object a, Object b) {
		return comparePaused((CloudUploadTask) a, (CloudUploadTask) b);
	}
}
