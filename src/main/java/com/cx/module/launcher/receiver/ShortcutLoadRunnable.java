/*
 * Background step of the shortcut flow: reads the cached text for 142 and parses it into a
 * LaunShortCutBean kept on the receiver. It then picks at most one item to turn into a shortcut.
 * Top items are tried first, and a success returns at once, so middle items are scanned only when
 * no top item produced a bitmap. The chosen item's bitmap goes into receiver.iconBitmap, and its
 * subtitle goes into a message for LauncherHandler.
 */
package com.cx.module.launcher.receiver;

import android.os.Bundle;
import android.os.Message;

import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

class ShortcutLoadRunnable implements Runnable {

    final LauncherReceiver receiver;

    ShortcutLoadRunnable(LauncherReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        String cacheText = LauncherJsonParser.loadCacheText(receiver.context, 142);
        LogHelper.logInfo(receiver.tag, ", mString = " + cacheText);
        // One Message and one Bundle serve both loops. This works because at most one message is
        // sent per run, with a return or break right after sending.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        if (!PhoneInfoHelper.isEmptyText(cacheText)) {
            receiver.shortCutBean = LauncherJsonParser.parseShortCutBean(cacheText);
            if (receiver.shortCutBean != null && receiver.shortCutBean.topItems != null && !receiver.shortCutBean.topItems.isEmpty()) {
                for (LaunShortCutBean.ListBeanInfo beanInfo : receiver.shortCutBean.topItems) {
                    if (beanInfo != null && !PhoneInfoHelper.isEmptyText(beanInfo.icon) && !PhoneInfoHelper.isEmptyText(beanInfo.subTitle)) {
                        LogHelper.logInfo(receiver.tag, "258,beanInfo.icon = " + beanInfo.icon);
                        // Skips items whose preference flag is set. The key is the subtitle plus
                        // "21", so the subtitle "News" gives "News21", and a missing flag reads as
                        // false.
                        if (!PhoneInfoHelper.getBooleanPref(receiver.context, beanInfo.subTitle + "21", false) && beanInfo.on) {

                            // Only top items whose package has no launch intent (empty or not
                            // launchable) get a shortcut. A failed download falls through to the
                            // next item.
                            if (receiver.createLaunchIntent(receiver.context, beanInfo.pkg) == null) {
                                receiver.iconBitmap = receiver.downloadBitmap(beanInfo.icon);
                                if (receiver.iconBitmap != null) {
                                    LogHelper.logInfo(receiver.tag, "258,bitmap is not null");
                                    msg.what = 0x102;
                                    bundle.putString("title", beanInfo.subTitle);
                                    msg.setData(bundle);
                                    receiver.handler.sendMessage(msg);
                                    return;
                                } else {
                                    LogHelper.logInfo(receiver.tag, "258,bitmap is null");
                                }
                            }
                        }
                    }
                }
            }
            if (receiver.shortCutBean != null && receiver.shortCutBean.middleItems != null && !receiver.shortCutBean.middleItems.isEmpty()) {
                for (LaunShortCutBean.ListBeanInfo beanInfo : receiver.shortCutBean.middleItems) {
                    if (beanInfo != null && !PhoneInfoHelper.isEmptyText(beanInfo.icon) && !PhoneInfoHelper.isEmptyText(beanInfo.subTitle)) {
                        LogHelper.logInfo(receiver.tag, "259,beanInfo.icon = " + beanInfo.icon);
                        // Middle items use the "22" suffix and skip the package check. The first
                        // downloaded bitmap is posted as 0x103, and the loop stops.
                        if (!PhoneInfoHelper.getBooleanPref(receiver.context, beanInfo.subTitle + "22", false) && beanInfo.on) {

                            receiver.iconBitmap = receiver.downloadBitmap(beanInfo.icon);
                            if (receiver.iconBitmap != null) {
                                LogHelper.logInfo(receiver.tag, "259,bitmap is not null");
                                msg.what = 0x103;
                                bundle.putString("title", beanInfo.subTitle);
                                msg.setData(bundle);
                                receiver.handler.sendMessage(msg);
                                break;
                            } else {
                                LogHelper.logInfo(receiver.tag, "259,bitmap is null");
                            }
                        }
                    }
                }
            }
        }
    }
}
