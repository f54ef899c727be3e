/*
 * Keeps the preview activity in step with the pager. On each page selection it updates the current
 * index and image and the title counter. Depending on the activity type, it also updates the
 * selection checkbox or the collection icon, then starts the image task and hides the tip. The
 * scroll callbacks do nothing.
 */
package com.cx.module.photo.ui;

import android.support.v4.view.ViewPager;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoPreviewActivity activity;

    PhotoPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        // A null shared image list, or a position past its end, is ignored, so currentIndex never
        // points outside the list.
        if (PhotoPreviewActivity.imageList != null && position < PhotoPreviewActivity.imageList.size()) {
            this.activity.currentIndex = position;
            this.activity.currentImage = PhotoPreviewActivity.imageList.get(this.activity.currentIndex);
            int count = PhotoPreviewActivity.imageList.size();
            this.activity.updatePageTitle(this.activity.currentIndex, count);
            // Type 1 mirrors the selection state in the checkbox, type 0 shows the collection
            // icon, and any other type skips both.
            if (this.activity.type == 1) {
                this.activity.setCheckedState(this.activity.isSelected(this.activity.currentImage));
            } else if (this.activity.type == 0) {
                // Only an is_private value of exactly "private" shows the collected icon; an empty
                // value or any other value shows the uncollected one.
                if (PhoneInfoHelper.isEmptyText(this.activity.currentImage.is_private) || !this.activity.currentImage.is_private.equals("private")) {
                    // optionsView may be null, in which case no icon is set.
                    if (this.activity.optionsView != null) {
                        this.activity.optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(//收藏取消
                        		 PhotoDrawables.img_bottom_opt_collection_white);
                    }
                } else if (this.activity.optionsView != null) {
                    this.activity.optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(
                    		//已收藏
                    		 PhotoDrawables.img_bottom_opt_collection_press);
                }
            }
            this.activity.startImageTask(this.activity.currentImage);
            this.activity.photoEventHandler.hideToast();
            LogHelper.logWarningArgs(this.activity.tag, "onPageSelected,mIndex=", Integer.valueOf(this.activity.currentIndex), ",curImage:", this.activity.currentImage);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
