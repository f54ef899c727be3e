/*
 * Orders download tasks newest first by their model's last-modified time, for sorting within a
 * group.
 */
package com.cx.module.photo.safebox.download;

import java.util.Comparator;

/**
 * 按最后修改时间倒序比较
 *
 */
class ModifiedTimeComparator implements Comparator {

    final CloudDownloadManager manager;


    ModifiedTimeComparator(CloudDownloadManager entry) {
        this.manager = entry;
    }

    public int compareModifiedTime(CloudDownloadTask t1, CloudDownloadTask t2) {
        long modTime1 = t1.getModel().getLastModified();
        long modTime2 = t2.getModel().getLastModified();
        // E.g. times 2000 and 1000 give -1, so 2000 sorts first; equal times keep their relative
        // order, as Collections.sort is stable.
        if (modTime1 < modTime2) {
            return 1;
        }
        if (modTime1 == modTime2) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareModifiedTime((CloudDownloadTask) o1, (CloudDownloadTask) o2);
    }

}
