/*
 * Orders fingerprints by create time, largest first. Equal times compare as 0, and because
 * Collections.sort is stable they keep their query order.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.Fingerprint;

import java.util.Comparator;

class PhotoItemComparator implements Comparator<Fingerprint> {
    final FingerprintScanTask task;

    PhotoItemComparator(FingerprintScanTask fingerprintScanTask) {
        this.task = fingerprintScanTask;
    }

    public int compare(Fingerprint first, Fingerprint second) {
        if (first.getCreateTime() > second.getCreateTime()) {
            return -1;
        } else if (first.getCreateTime() < second.getCreateTime()) {
            return 1;
        }
        return 0;
    }
}
