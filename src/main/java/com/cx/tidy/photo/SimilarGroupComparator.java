/*
 * Orders image groups by end time, newest first, for sorting similar-image groups.
 */
package com.cx.tidy.photo;

import com.cx.module.photo.ImageGroup;

import java.util.Comparator;

class SimilarGroupComparator implements Comparator{
    final TidyTask owner;

    SimilarGroupComparator(TidyTask owner) {
        this.owner = owner;
    }

    /**
     * End times 5 and 3 give -1, placing the later group first.
     */
    public int compareGroups(ImageGroup a, ImageGroup b){
        return a.getEndTime()>b.getEndTime()?-1:a.getEndTime()<b.getEndTime()?1:0;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((ImageGroup)lhs,(ImageGroup)rhs);
    }
}
