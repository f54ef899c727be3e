/*
 * Orders upload tasks by ascending numeric state, so lower states sort first; equal states compare
 * as equal.
 */
package com.cx.module.photo.safebox;

import com.cx.module.photo.safebox.upload.CloudUploadTask;

import java.io.Serializable;
import java.util.Comparator;

class UploadGroupComparator implements Serializable, Comparator<CloudUploadTask> {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CloudUploadTask o1, CloudUploadTask o2) {
        return o1.getState() - o2.getState();
    }
}
