/*
 * Opens PhotoPreviewActivity for the tapped grid position with request code 101. In edit mode the
 * intent also carries the selected paths, their count and the tidy listener. Otherwise it carries
 * only the items, the position and 0.
 */
package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

class ImagePreviewListener implements OnSizeChangedListener {
    final PhotoFragment fragment;

    ImagePreviewListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onChanged(int position, int zhangshu) {
        ArrayList checkList = fragment.adapter.getSelectedPaths();
        // A null selection counts as 0.
        long checkCount = checkList == null ? 0L : checkList.size();
        Intent intent = null;
        if (fragment.adapter.isEditMode())
        {
            intent = PhotoPreviewActivity.createSelectionIntent(fragment.activity, fragment.adapter.getItems(), position, 
                    checkList, checkCount, fragment.tidyListener);
        }
        else
        {
            intent = PhotoPreviewActivity.createIntent(fragment.activity, fragment.adapter.getItems(), position, 0);
        }
        fragment.activity.startActivityForResult(intent, 101);
    }
    
}
