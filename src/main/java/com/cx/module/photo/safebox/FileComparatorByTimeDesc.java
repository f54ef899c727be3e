/*
 * Orders files newest first by last-modified time, returning only -1, 0 or 1 rather than the raw
 * difference.
 */
package com.cx.module.photo.safebox;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

class FileComparatorByTimeDesc implements Serializable, Comparator<File> {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(File o1, File o2) {
        long l = o1.lastModified() - o2.lastModified();
        return 0 == l ? 0 : l > 0 ? -1 : 1;
    }
}
