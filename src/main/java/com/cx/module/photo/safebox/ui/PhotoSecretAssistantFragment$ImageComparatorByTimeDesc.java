package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按时间降序排列
 */
class PhotoSecretAssistantFragment$ImageComparatorByTimeDesc implements Serializable, Comparator<ImagesModel> {

    static final long serialVersionUID = 1L;

    @Override
    public int compare(ImagesModel lhs, ImagesModel rhs) {
        // The sign of the difference is mapped to -1/0/1 instead of casting the long to int.
        // Example: 200 against 100 gives -1, so 200 sorts first.
        final long delta = lhs.data_added - rhs.data_added;
        return 0L == delta ? 0 : delta > 0 ? -1 : 1;
    }

}
