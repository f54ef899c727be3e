/*
 * Image-load callback for a renewal share. When the share icon finishes loading, it dismisses the
 * activity's loading indicator and passes the share title, an empty description, the share URL and
 * the bitmap to WeChatShareHelper. The start, failure and cancel callbacks do nothing.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.cx.module.photo.utils.WeChatShareHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {
    final RenewClickListener parent;

    ShareImageLoadListener(RenewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        parent.adapter.activity.dismissLoading();
        WeChatShareHelper.shareToWeChat(parent.adapter.context, 1,
                parent.share.share_title, "",
                parent.share.share_url, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
