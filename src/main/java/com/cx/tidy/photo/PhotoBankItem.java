/*
 * Card that opens the photo bank, shown when the card info's show flag is set. getIntent opens the
 * photo bank screen directly inside the photo app's own package; elsewhere it launches that app if
 * installed, after notifying the manager's callback, and returns null, or else falls back to the
 * in-app screen.
 */
package com.cx.tidy.photo;

import android.content.Intent;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.util.CardInfo;
import com.cx.module.photo.ui.PhotoBankActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;

public class PhotoBankItem extends TidyTask {

    final TidyPhotoTempManager manager;

    protected boolean needTidy = false;

    public PhotoBankItem(TidyPhotoTempManager manager, int type, CardInfo cardInfo, int priority) {
        super(manager, type, cardInfo.title, cardInfo.subtitle,
                cardInfo.hint, priority);
        this.manager = manager;
        this.needTidy = cardInfo.show;
    }

    /**
     * Shared by both getIntent paths that stay inside this app.
     */
    private Intent createPhotoBankIntent() {
        Intent intent = new Intent();
        intent.setClass(context, PhotoBankActivity.class);
        intent.putExtra("is_start_activity", true);
        return intent;
    }

    @Override
    public boolean hasImages(){
        LogHelper.logInfo(TidyPhotoTempManager.TAG, "isNeedTidy show=" + needTidy);
        return needTidy;
    }

    @Override
    public Intent getIntent(){
        // Inside the photo app itself the screen opens directly, with no install check.
        if ("com.cx.photo".equals(AppUtils.getPackageName(this.context))){
            return createPhotoBankIntent();
        }
        else {
            AppInstallHelper appInstallHelper = AppInstallHelper.getInstance(this.context);
            boolean isApkExist = AppUtils.isPackageInstalled(this.context, "com.cx.photo");
            if(isApkExist){
                // The callback is told first, then the installed app is opened; null tells the
                // caller there is nothing to start.
                manager.callback.onApkExist();
                LogHelper.logInfo(TidyPhotoTempManager.TAG, "isApkExist = "+isApkExist);
                appInstallHelper.openApp("com.cx.photo");
                return null;
            }
            LogHelper.logInfo(TidyPhotoTempManager.TAG, "isApkExist = "+isApkExist);
            return createPhotoBankIntent();
        }
    }

    @Override
    public boolean prepare() {
        return hasImages();
    }
}
