/*
 * Receives the broadcasts NoticeManager attaches to its notifications, under either package's
 * action names, and forwards tap, full-screen and dismiss events to openNotice, showNotice and
 * deleteNotice. Each of these events also overwrites the seconds timestamp stored under the notice
 * id. Intents without extras are ignored.
 */
package com.cx.tools.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cx.base.BaseReceiver;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 通知监听广播
 */
public class NoticeReceiver extends BaseReceiver
{
	@Override
    public void onReceive(Context context, Intent intent)
    {
		if (intent != null)
		{
			String action = intent.getAction();
			Bundle extras = intent.getExtras();
			if (extras != null)
			{
				LogHelper.logInfo("NoticeReceiver", "NoticeReceiver.action=" + action);	
				long time = System.currentTimeMillis() / 1000;
				if ("com.cx.photosdk.contentIntent".equals(action) || "com.cx.photo.contentIntent".equals(action))
				{
					// getInt returns 0 when the key is absent, and the NoticeManager handlers
					// ignore ids of 0 or below.
					int noticeId = extras.getInt("noticeId");
					NoticeManager.openNotice(context, noticeId, extras);
					PhoneInfoHelper.putLongPref(context, "" + noticeId, time);
				}
				else if ("com.cx.photosdk.fullScreenIntent".equals(action) || "com.cx.photo.fullScreenIntent".equals(action))
				{
					int noticeId = extras.getInt("noticeId");
					NoticeManager.showNotice(context, noticeId, extras);
					PhoneInfoHelper.putLongPref(context, "" + noticeId, time);
				}
				else if ("com.cx.photosdk.deleteIntent".equals(action) || "com.cx.photo.deleteIntent".equals(action))
				{
					int noticeId = extras.getInt("noticeId");
					NoticeManager.deleteNotice(context, noticeId, extras);
					PhoneInfoHelper.putLongPref(context, "" + noticeId, time);
				}
				LogHelper.logError(tag, "onReceive,action=", action, ",pid:", android.os.Process.myPid());
			}
		}
	}
}
