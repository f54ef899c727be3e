/*
 * Finishes background work of the detail activity on the handler's thread, chosen by message code.
 * Code 1 follows SelectAllRunnable, code 2 follows PrivacyUpdateRunnable, and code 3 restores the
 * collection button. Cases 1 and 2 set running back to true; case 3 does not. Any other code is
 * ignored.
 */
package com.cx.module.photo.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

class SearchDetailMessageHandler extends Handler {
    final PhotoSearchGroupDetailActivity activity;

    SearchDetailMessageHandler(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                // msg.obj must be the Boolean sent by SelectAllRunnable. True means everything is
                // now selected, so the text offers to unselect all.
                boolean collect = ((Boolean)msg.obj).booleanValue();
                this.activity.selectAllText.setText(collect?PhotoResourceIds.tv_unselect_all:PhotoResourceIds.tv_select_all);
                // The tag keeps the current state, which SelectAllRunnable inverts on its next
                // run.
                this.activity.selectAllText.setTag(Boolean.valueOf(collect));
                this.activity.adapter.refresh();
                this.activity.running.set(true);
                LogHelper.logInfoArgs("fan", new Object[]{"全选或取消全选完成"});
                break;
            case 2:
                Object privacyTag = this.activity.collectionButton.getTag();
                // Here a null tag counts as false, while PrivacyUpdateRunnable reads a null tag as
                // public. A tag of true shows the cancel message and turns the button back to its
                // normal look with tag false.
                boolean isPublic = privacyTag == null?false:((Boolean)privacyTag).booleanValue();
                ToastUtils.showToast(this.activity.context, this.activity.getString(isPublic?PhotoResourceIds.collection_cancel:PhotoResourceIds.collection_finished));
                if (isPublic) {
                    this.activity.collectionButton.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
                    this.activity.collectionButton.setTag(Boolean.valueOf(false));
                } else {
                    this.activity.collectionButton.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
                    this.activity.collectionButton.setTag(Boolean.valueOf(true));
                }

                this.activity.adapter.notifyDataSetChanged();
                this.activity.dismissLoading();
                this.activity.running.set(true);
                LogHelper.logInfoArgs("fan", new Object[]{"收藏完成"});
                break;
            case 3:
                Object privacyTag2 = this.activity.collectionButton.getTag();
                boolean isPublic2 = privacyTag2 == null ? false:((Boolean)privacyTag2).booleanValue();
                // Only the background is reset from the current tag; the tag itself is left
                // unchanged.
                this.activity.collectionButton.setBackgroundResource(isPublic2?PhotoDrawables.img_bottom_opt_collection_press:PhotoDrawables.img_bottom_opt_collection);
                this.activity.dismissLoading();
        }

    }
}
