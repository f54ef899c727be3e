/*
 * Click handler with two uses. Built with a fragment, it toggles select-all on the grid adapter.
 * Built with PhotoPreviewActivity, it shares the previewed image through PhotoActionHelper. Each
 * constructor sets one field and leaves the other null, and onClick picks the path by checking the
 * activity.
 */
package com.cx.module.photo.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.module.photo.utils.ShareStateListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;

import java.util.ArrayList;

class ShareClickListener implements View.OnClickListener {
    final PhotoFragment fragment;
    final PhotoPreviewActivity activity;
    ShareClickListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
        activity = null;
    }

    ShareClickListener(PhotoPreviewActivity activity) {
        fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity != null) {
            sharePreview(view);
            return;
        }
        // The grid's select-all text: selects every image, or clears a full selection. Does
        // nothing until the adapter exists.
        if (fragment.adapter != null)
        {
            fragment.adapter.toggleSelectAll(fragment.getActivity());
        }
    }

    private void sharePreview(View v) {
        // Only a click on the ll_share view with a current image shares anything; other clicks do
        // nothing.
        if (activity.currentImage != null && v.getId() == ViewIds.ll_share) {
            // A non-empty fromSecretIndex selects the branch that logs a click event and sends the
            // cached bitmap along with the path.
            if (!TextUtils.isEmpty(activity.fromSecretIndex)) {
                LogManager.logKeyValue("click-event", "type", "gesture-wechat-share");
                if (PhotoPreviewActivity.imageList != null) {
                    LogHelper.logInfo(activity.tag, "Test-Date shareOptClick" + "  curImage.getPath() = " + activity.currentImage.getPath() + " mIndex = " + activity.currentIndex + " mImageList.size() = " + PhotoPreviewActivity.imageList.size());
                }
                // 微信分享保险箱里的图片要传递缩略图
                ArrayList<String> shareImagesPath = new ArrayList<String>();
                shareImagesPath.add(activity.currentImage.getPath());
                Bitmap bit = activity.bitmapCache.get("file://" + activity.currentImage.getPath());
                if (bit != null) {
                    ArrayList<Bitmap> shareImagesBitmap = new ArrayList<Bitmap>();
                    shareImagesBitmap.add(bit);
                    PhotoActionHelper.share(activity, shareImagesPath, shareImagesBitmap, new ShareStateListener() {
                        @Override
                        public void onStateChanged(boolean state) {
                            // This callback records the share state on the activity before showing
                            // its loading dialog; the other branch only shows the dialog.
                            activity.clickedShare = state;
                            activity.showLoadingDialog();
                        }
                    });
                }
            } else {
                ArrayList<String> shareImagesPath = new ArrayList<String>();
                shareImagesPath.add(activity.currentImage.getPath());
                // Outside the fromSecretIndex case only the path is passed, with no bitmap.
                PhotoActionHelper.share(activity, shareImagesPath, null, new ShareStateListener() {
                    @Override
                    public void onStateChanged(boolean state) {
                        activity.showLoadingDialog();
                    }
                });
            }
        }
    }
}
