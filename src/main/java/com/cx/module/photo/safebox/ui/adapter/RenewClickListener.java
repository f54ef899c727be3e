/*
 * Handles the button of one renewal row. It records the row as the adapter's selectedPosition and
 * logs an event. It then either requests payment for that position or, when the row has share
 * data, shows loading and fetches the share icon so that ShareImageLoadListener can share it.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;

import com.cx.base.util.LogReporter;
import com.cx.module.photo.safebox.bean.PayActivityShare;
import com.nostra13.universalimageloader.core.ImageLoader;

final class RenewClickListener implements View.OnClickListener {
    final RenewalAdapter adapter;
    private int position;
    PayActivityShare share;

    public RenewClickListener(RenewalAdapter adapter, int position, PayActivityShare share) {
        this.adapter = adapter;
        this.position = position;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        // The adapter passes a null share for act_type 2, so those rows always go straight to
        // requestPay.
        if (share == null) {
            LogReporter.uploadEvent("renewGet", "CLoudRenewalActivity");
            adapter.activity.requestPay(2, position, -100);
        } else {
            LogReporter.uploadEvent("renewShare", "CLoudRenewalActivity");
            adapter.activity.showLoading();
            ImageLoader.getInstance().loadImage(share.share_iconUrl, new ShareImageLoadListener(this));
        }

    }
}
