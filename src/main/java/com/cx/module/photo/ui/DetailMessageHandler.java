/*
 * Updates the group detail screen in response to messages from its tasks, such as
 * ToggleSelectAllRunnable for 1 and SetPrivateRunnable for 2. Message 1 carries the new select-all
 * state in obj. Message 2 follows a private/public change and flips the collection button, and
 * message 3 redraws that button from its current tag. Message 0 applies a sync setting from the
 * message bundle. Messages 1 and 2 set the activity's running flag back to true once their UI work
 * is done.
 */
package com.cx.module.photo.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.PhotoDrawables;
import com.cx.tools.log.LogHelper;

class DetailMessageHandler extends Handler {

    final PhotoLoveGroupDetailActivity activity;

    DetailMessageHandler(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Stays false unless message 3 finds a Boolean tag on the collection button.
        boolean pressed = false;
        super.handleMessage(message);
        // Unknown codes return at default and cases 1 to 3 each return, while case 0 has no body,
        // so only message 0 leaves the switch and reaches the sync block below.
        switch (message.what) {
            default:
                return;
            case 1:
                // obj must be a Boolean; ToggleSelectAllRunnable sets it to the new select-all
                // state.
                boolean allSelected = ((Boolean) message.obj).booleanValue();
                // True shows the unselect-all label and false the select-all label; the same value
                // becomes the tag, which ToggleSelectAllRunnable negates on the next toggle.
                this.activity.selectAllText.setText(allSelected ? PhotoResourceIds.tv_unselect_all : PhotoResourceIds.tv_select_all);
                this.activity.selectAllText.setTag(Boolean.valueOf(allSelected));
                this.activity.adapter.refresh();
                this.activity.running.set(true);
                return;
            case 2:
                Object collectionTag = this.activity.collectionButton.getTag();
                boolean collected;
                // A button with no tag counts as not collected, so the first message 2 shows the
                // finished toast and turns the button pressed.
                if (collectionTag == null) {
                    collected = false;
                } else {
                    collected = ((Boolean) collectionTag).booleanValue();
                }
                ToastUtils.showToast(this.activity.context, this.activity.getString(collected ? PhotoResourceIds.collection_cancel : PhotoResourceIds.collection_finished));
                // Flipping the tag makes the next message 2 report and draw the opposite action.
                if (collected) {
                    this.activity.collectionButton.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
                    this.activity.collectionButton.setTag(Boolean.valueOf(false));
                } else {
                    this.activity.collectionButton.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
                    this.activity.collectionButton.setTag(Boolean.valueOf(true));
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.initOptBar();
                this.activity.running.set(true);
                LogHelper.logInfoArgs("fan", "收藏完成");
                return;
            case 3:
                Object tag = this.activity.collectionButton.getTag();
                if (tag != null) {
                    pressed = ((Boolean) tag).booleanValue();
                }
                this.activity.collectionButton.setBackgroundResource(pressed ? PhotoDrawables.img_bottom_opt_collection_press : PhotoDrawables.img_bottom_opt_collection);
                this.activity.initOptBar();
                return;
            case 0:
        }
        // Without a selected group nothing is stored, but the loading dialog is still dismissed.
        if (PhotoLoveGroupActivity.selectedGroup != null) {
            // isSync reads as false when the bundle lacks it.
            boolean syncStatus = message.getData().getBoolean("isSync", false);
            PhotoSearchDbHelper.getInstance().setGroupSync(PhotoLoveGroupActivity.selectedGroup.loveGid, syncStatus);
            this.activity.checkImage.setChecked(syncStatus);
            boolean useLastGlobalSync = this.activity.prefs.getBoolean("lastGlobalSync", false);
            // globalSync becomes lastGlobalSync when syncing is on and false otherwise, e.g.
            // isSync true with lastGlobalSync false writes false; apply() saves asynchronously.
            this.activity.prefs.edit().putBoolean("globalSync", syncStatus ? useLastGlobalSync : false).apply();
        }
        this.activity.dismissLoadingDialog();
    }
}
