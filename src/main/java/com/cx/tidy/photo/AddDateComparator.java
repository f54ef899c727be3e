/*
 * Sorts ImagesModel objects newest first by add date, through the raw Comparator interface. The
 * stored manager is never read by the comparison.
 */
package com.cx.tidy.photo;

import com.cx.module.data.model.ImagesModel;

import java.util.Comparator;

class AddDateComparator implements Comparator {
    final TidyPhotoTempManager manager;

    AddDateComparator(TidyPhotoTempManager manager) {
        this.manager = manager;
    }

    // 按添加时间倒序，较新的排在前面
    public int compareAddDate(ImagesModel first, ImagesModel second) {
        // For example, add dates 5 and 3 give -1, so the date-5 image sorts first; equal dates
        // give 0 and keep their relative order in a stable sort.
        return first.getAdd_date() <= second.getAdd_date() ? (first.getAdd_date() >= second.getAdd_date() ? 0 : 1) : -1;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareAddDate((ImagesModel) first, (ImagesModel) second);
    }
}
