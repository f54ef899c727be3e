/*
 * Orders image groups by end time, newest first, for sorting screenshot groups.
 */
package com.cx.tidy.photo;

import com.cx.module.photo.ImageGroup;

import java.util.Comparator;

class ScreenshotGroupComparator implements Comparator{
    final TidyTask owner;

    ScreenshotGroupComparator(TidyTask owner) {
        this.owner = owner;
    }

    /**
     * E.g. end times 5 and 3 give -1, so the group ending at 5 sorts first; equal times give 0.
     */
    public int compareGroups(ImageGroup a, ImageGroup b){
        return a.getEndTime()>b.getEndTime()?-1:a.getEndTime()<b.getEndTime()?1:0;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((ImageGroup)lhs,(ImageGroup)rhs);
    }
}
