/*
 * Creates a shortcut from a CardInfo in the background. It works only when info has both an image
 * URL and a shortcut name and readShortCutToSdCard returns false for 20. The logo is downloaded
 * first, and a null bitmap or a finishing activity stops the task. The shortcut is then made for
 * TidyMasterActivity.
 */
package com.cx.module.photo.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cx.base.util.CardInfo;
import com.cx.module.launcher.ui.TidyMasterActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.LaunPackUtil;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.utils.ShortcutListener;
import com.cx.tools.utils.ShortcutUtil;

class ShortcutTask extends AsyncTask<Void, Void, Void> {
    final PhotoMainActivity activity;
    final CardInfo info;

    ShortcutTask(PhotoMainActivity activity, CardInfo info) {
        this.activity = activity;
        this.info = info;
    }

    protected Void createShortcut(Void... params) {
        if (info != null && !PhoneInfoHelper.isEmptyText(info.imageUrl) && !PhoneInfoHelper.isEmptyText(info.shortcutName) && !LaunPackUtil.readShortCutToSdCard(activity.context, (byte) 20)) {
            Bitmap logo = activity.downloadBitmap(info.imageUrl);
            if (null == logo) return null;
            if (activity.isFinishing()) return null;
            // Only the first run builds the activity's networkMonitor and adds the activity as its
            // listener; later runs reuse it.
            if (activity.networkMonitor == null) {
                activity.networkMonitor = ShortcutUtil.getInstance(activity.context.getApplicationContext());
                activity.networkMonitor.addListener((ShortcutListener) activity);
            }
            LogHelper.logInfo(activity.tag, ",bitmap is not null");
            ShortcutUtil.createShortcutIfNeeded(activity.context, info.shortcutName, (byte) 20, 0, logo, TidyMasterActivity.class);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return createShortcut(params);
    }
}
