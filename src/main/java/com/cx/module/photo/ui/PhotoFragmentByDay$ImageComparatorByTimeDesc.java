package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders images by their data_added time, newest first
 */
class PhotoFragmentByDay$ImageComparatorByTimeDesc implements Serializable, Comparator<ImagesModel> {
    static final long serialVersionUID = 1L;

    @Override
    public int compare(ImagesModel lhs, ImagesModel rhs) {
        // Only the sign of the difference is used, so the later time comes first and equal times
        // give 0.
        long t = lhs.data_added - rhs.data_added;
        if (0 == t) {
            return 0;
        }
        return t > 0 ? -1 : 1;
    }
}
