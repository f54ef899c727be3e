/*
 * Refreshes the delete progress text on the UI thread from the owner's deletedCount and totalCount
 * as they stand when it runs, and lowers the fragment's bottom count by one.
 */
package com.cx.module.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class ProgressUpdater implements Runnable {
    final SelectedPhotoScanner scanner;

    ProgressUpdater(SelectedPhotoScanner selectedPhotoScanner) {
        this.scanner = selectedPhotoScanner;
    }

    @Override
    public void run() {
        this.scanner.owner.progressText.setText(Html.fromHtml(this.scanner.owner.fragment.context.getString(PhotoResourceIds.tidy_delete_photo_progress_info, new Object[]{Integer.valueOf(this.scanner.owner.deletedCount), Integer.valueOf(this.scanner.owner.totalCount)})));
        // One instance is posted per processed image, so N images lower the bottom count by N; for
        // example, three images take it from 7 to 4.
        int bottomSum = this.scanner.owner.fragment.getBottomCount();
        this.scanner.owner.fragment.updateBottomCount(bottomSum - 1);
    }
}
