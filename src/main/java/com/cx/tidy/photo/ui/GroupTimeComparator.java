/*
 * Orders section groups by end time, newest first. The adapter uses it to sort the per-period
 * buckets before splitting them into sections.
 */
package com.cx.tidy.photo.ui;


import java.util.Comparator;

class GroupTimeComparator implements Comparator {
    final ImgSimilarGroupAdapter adapter;

    GroupTimeComparator(ImgSimilarGroupAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * For example, end times 2000 and 1000 give -1, so the 2000 group sorts first. Equal end times
     * give 0.
     */
    public int compareByTimeDesc(com.cx.module.photo.ImageGroup group, com.cx.module.photo.ImageGroup targetGroup) {
        if (group.getEndTime() > targetGroup.getEndTime()) {
            return -1;
        } else if (group.getEndTime() < targetGroup.getEndTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTimeDesc((com.cx.module.photo.ImageGroup) lhs, (com.cx.module.photo.ImageGroup) rhs);
    }

}
