/*
 * Shows release progress, such as 2 of 6, in the fragment's release info view. Each instance shows
 * the counts it was built with and does nothing once the fragment is detached.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class ReleaseProgressRunnable implements Runnable {
    final PhotoSecretAssistantFragment fragment;
    final int successCount;
    final int totalCount;

    ReleaseProgressRunnable(PhotoSecretAssistantFragment fragment, int successCount, int totalCount) {
        this.fragment = fragment;
        this.successCount = successCount;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            this.fragment.releaseInfoView.setText(Html.fromHtml(this.fragment.getActivity().getString(PhotoResourceIds.photo_secret_release_text_ing, this.successCount, this.totalCount)));
        }
    }
}
