/*
 * Card that opens the nearby-hot screen; it shows when the card info's show flag is set, and
 * prepare does no scanning but only reports that flag.
 */
package com.cx.tidy.photo;

import android.content.Intent;

import com.cx.base.util.CardInfo;
import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.tools.log.LogHelper;

public class MoreItem extends TidyTask {

    final TidyPhotoTempManager manager;

    protected boolean needTidy = false;

    public MoreItem(TidyPhotoTempManager manager, int type, CardInfo cardInfo, int priority) {
        super(manager, type, cardInfo.title, cardInfo.subtitle,
                cardInfo.hint, priority);
        this.manager = manager;
        this.needTidy = cardInfo.show;
    }

    @Override
    public boolean hasImages(){
        LogHelper.logInfo(TidyPhotoTempManager.TAG, "isNeedTidy show=" + needTidy);
        return needTidy;
    }

    @Override
    public Intent getIntent(){
        Intent intent = new Intent();
        intent.setClass(context, NearbyHotActivity.class);
        // Both extras are fixed at 1 on every call.
        intent.putExtra("extra_method", 1);
        intent.putExtra(NearbyHotActivity.EXTRA_TYPE, 1);
        return intent;
    }

    @Override
    public boolean prepare() {
        // No images are gathered, so the item is ready exactly when it is meant to be shown.
        return hasImages();
    }
}
