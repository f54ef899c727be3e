/*
 * Runs on the main looper after the delay set by scheduleStackCheck and looks in NoticeManager's
 * pending map for the entry matching its id. For 2003 it sends the backup notice only when the
 * user id from CloudUtils.getUserInfo equals the notice's user id, then removes the entry.
 * Otherwise the entry stays for a later check.
 */
package com.cx.tools.notice;

import android.content.Context;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Iterator;
import java.util.Map;

final class StackChecker implements Runnable{
	
	final int noticeId;
	final Context context;

	StackChecker(int notifyId,Context c){
		noticeId = notifyId;
		context = c;
	}
	
	@Override
	public void run() {
		Iterator iterator = NoticeManager.pendingNotices.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry) iterator.next();
			int key = (Integer) entry.getKey();
			PendingNotice notice =  (PendingNotice) entry.getValue();
			if (key == noticeId) {
				switch (noticeId) {
				case 2003:
					BankUserInfo userInfo = CloudUtils.getUserInfo(context);
					if(userInfo != null 
							&& !PhoneInfoHelper.isEmptyText(notice.getUserId()) 
							&& notice.getUserId().equals(userInfo.userId)){
						NoticeManager.sendPendingNotification(context, notice);
						// Removing through the iterator avoids a ConcurrentModificationException
						// during the loop.
						iterator.remove();
					}
					break;
				default:
					break;
				}
			}
		}
		LogHelper.logInfo(NoticeManager.TAG, "checkNotificationStack==>"+NoticeManager.pendingNotices.size());
	}

}
