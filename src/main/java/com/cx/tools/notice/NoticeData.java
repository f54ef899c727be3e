/*
 * Holds one notification with its id, optional preset pending intents and extras, which
 * NoticeManager fills in before posting.
 */
package com.cx.tools.notice;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

public class NoticeData
{
	public int noticeTypeId = -1;
	public Notification notification;
	public PendingIntent contentIntent;
	public PendingIntent fullScreenIntent;
	public PendingIntent deleteIntent;
	public Bundle extras;
	@Override
	public String toString()
	{
		return "{" + "noticeTypeId=" + noticeTypeId + ", notification=" + notification + "}";
	}
}
