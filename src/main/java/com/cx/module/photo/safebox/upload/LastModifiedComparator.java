/*
 * Orders upload tasks newest first by their model's last-modified time. With A at 200 and B at
 * 100, compare returns -1, so A sorts before B. Equal times return 0.
 */
package com.cx.module.photo.safebox.upload;

import java.util.Comparator;

class LastModifiedComparator implements Comparator {

	final UploadManager outer;

	LastModifiedComparator(final UploadManager manager) {
		outer = manager;
	}

	public int compareLastModified(CloudUploadTask cutA, CloudUploadTask cutB) {
		long lastModifiedA = cutA.getModel().getLastModified();
		long lastModifiedB = cutB.getModel().getLastModified();
		return (lastModifiedA < lastModifiedB) ? 1 : (lastModifiedA == lastModifiedB) ? 0 : -1;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// Arguments are cast unchecked, so sorting a collection that holds anything other than
		// CloudUploadTask throws ClassCastException.
		return compareLastModified((CloudUploadTask) obj1, (CloudUploadTask) obj2);
	}
}
