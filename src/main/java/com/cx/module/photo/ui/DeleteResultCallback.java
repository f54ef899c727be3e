/*
 * Handles the answer to the safe-box delete that PreviewCloudDeleteConfirmListener starts. Only
 * weight 113 is acted on. Code 800 toasts success, sets deleteSuccess, shows the empty view when
 * the static preview list is empty, deletes the image's upload records for the current user,
 * removes it from the preview and flags the often-use screen; any other code toasts failure. Every
 * result is logged.
 */
package com.cx.module.photo.ui;

import android.widget.Toast;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.R;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

class DeleteResultCallback implements PhotoDeleteListener {

    final PreviewCloudDeleteConfirmListener owner;

    DeleteResultCallback(PreviewCloudDeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteResult(int weight, int resultCode) {
        // A finishing activity ends the callback here, before permissions or the log.
        if (owner.activity.isFinishing()) return;
        owner.activity.getPermissions();

        if (weight == 113) {
            if (resultCode == 800) {
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.cloud_image_delete_success), Toast.LENGTH_SHORT).show();
                owner.activity.deleteSuccess = true;
                // A null preview list skips the empty view, just as a non-empty list does.
                if (PhotoPreviewActivity.previewDataList != null && PhotoPreviewActivity.previewDataList.size() == 0) {
                    owner.activity.showEmptyView();
                }
                List<ImagesModel> imageList = new ArrayList<ImagesModel>();
                imageList.add(owner.activity.currentImage);
                PhotoDao.getInstance(owner.activity.context).deleteUploadRecords(imageList, CloudUtils.getUserId(owner.activity.context));
                owner.activity.onImageRemoved(owner.activity.currentImage, "删除成功");
                PhotoOftenUseFragmentActivity.needRefresh = true;
            } else {
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.cloud_image_delete_failed), Toast.LENGTH_SHORT).show();
            }
        }
        LogHelper.logInfo(owner.activity.tag, "onDeleteResult==>" + resultCode);
    }
}
