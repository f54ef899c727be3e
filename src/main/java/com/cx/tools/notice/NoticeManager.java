/*
 * Builds, posts and tracks the app's photo notifications. Each create method reads a card config,
 * builds a notification on the shared "notice" channel and saves a send time under the id. It
 * returns a NoticeData, or null when the card is absent or disabled. sendNotification then fills
 * any missing tap, full-screen and dismiss intents with package-scoped broadcasts, which
 * NoticeReceiver routes back to openNotice, showNotice and deleteNotice; each of these logs an
 * event. Backup notices can instead wait in the static pendingNotices map for StackChecker on the
 * main looper, and addPendingNotice must run first, since scheduleStackCheck does nothing until
 * the map and handler exist.
 */
package com.cx.tools.notice;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cx.base.StringRes;
import com.cx.base.ui.BaseWebActivity;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ui.PhotoLoveGroupActivity;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 通知管理器
 ******************************************************************************/
public class NoticeManager
{
	/**
	 * StackChecker also logs under this tag.
	 */
	final static String TAG = NoticeManager.class.getSimpleName();
	/**
	 * Keyed by notice id, so one entry per id: a later add with the same id replaces the earlier
	 * one. Stays null until the first addPendingNotice; StackChecker reads entries from it and
	 * removes them.
	 */
	static Map<Integer, PendingNotice> pendingNotices = null;

	/**
	 * Created together with the map; scheduleStackCheck posts on it, so StackChecker runs on the
	 * main thread.
	 */
	private static Handler handler = null;
	public static NotificationManager getNotificationManager(Context context)
	{
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * Android 8+ drops a notification without an existing channel: every notice here goes to one.
	 */
	private static NotificationCompat.Builder newBuilder(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Creating a channel whose id already exists does not add a second one, so doing this
			// on every build only keeps the name current.
			getNotificationManager(context).createNotificationChannel(new NotificationChannel("notice",
					context.getString(StringRes.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		return new NotificationCompat.Builder(context, "notice");
	}
	/**
	 * 创建备份成功之后的自定义通知
	 */
	public static NoticeData createBackupNotification(Context context, String content) {
		// A null or disabled card gives a null result, which sendNotification only logs.
		CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "notice_auto_backup_finished");
		NoticeData noticeData = null;
		if (cardInfo != null && cardInfo.enabled) {
			NotificationCompat.Builder builder = newBuilder(context);
			builder.setTicker(cardInfo.subTitle);
			builder.setSmallIcon(PhotoDrawables.photo_app_icon);
			builder.setAutoCancel(true);
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PhotoDrawables.photo_app_icon));
			builder.setContentTitle(cardInfo.subTitle);
			// With card content "Backed up @num photos" and content "12", the text reads "Backed
			// up 12 photos".
			builder.setContentText(cardInfo.content.replace("@num", content));//替换提示中的数量占位符
			noticeData = new NoticeData();
			// 2003 is used as the notify id, the pref key, the PendingIntent request code and the
			// openNotice case. The extras carry the same value so the receiver can read it back.
			noticeData.noticeTypeId = 2003;
			noticeData.notification = builder.build();
			// Seconds since the epoch, saved under the id as a string key, e.g. "2003".
			// NoticeReceiver overwrites the same key when the user acts on the notice.
			long time = System.currentTimeMillis() / 1000;
			PhoneInfoHelper.putLongPref(context, "" + noticeData.noticeTypeId, time);
			Bundle extras = new Bundle();
			extras.putInt("noticeId", 2003);
			noticeData.extras = extras;
		} else {
			LogHelper.logError(TAG, "createBackupNotification cardInfo is null!");
		}
		return noticeData;
	}
	/**
	 * 将Bundle转换为JSONObject
	 */
	public static JSONObject bundleToJson(Bundle data)
	{
		JSONObject rt = null;
		// A null bundle gives null, and JSONObject.put with null drops the key, so the logged
		// event then has no "data" field.
		if (data != null)
		{
			rt = new JSONObject();
			Set<String> keys = data.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext())
			{
				String key = it.next();
				Object o = data.get(key);
				try
				{
					// A value JSONObject rejects, such as a non-finite double, is logged and
					// skipped; the other keys are still copied.
					rt.put(key, o);
				}
				catch (JSONException e)
				{
					LogHelper.logError(TAG, "getBundleData,ex:", e);
				}
			}
		}
		return rt;
	}
	/**
	 * Registers a notice for later delivery by StackChecker and ignores null. The first call also
	 * creates the map and the main-looper handler that scheduleStackCheck needs.
	 */
	public static void addPendingNotice(int noticeType,PendingNotice notice){
		if (notice != null) {
			if (pendingNotices == null) {
				pendingNotices = new HashMap<Integer,PendingNotice>();
				handler = new Handler(Looper.getMainLooper()); 
			}
			LogHelper.logInfo(TAG, "sendNotificationToStack == >"+noticeType);
			pendingNotices.put(noticeType, notice);
		}
	}
	/**
	 * 清理相册通知弹出
	 */
	public static void sendTidyNotification(Context context, int type)
	{
		// If the card is off, createTidyNotification returns null and sendNotification only logs
		// it, so nothing is shown.
		sendNotification(context, createTidyNotification(context, type));
	}
	/**
	 * Handles a tap. It picks the target activity by id, copies all extras into the launch intent,
	 * starts it and then logs a "notice_open" event. Ids of zero or below do nothing; unknown
	 * positive ids launch nothing but are still logged.
	 */
	public static void openNotice(Context context, int noticeId, Bundle extras)
	{
		LogHelper.logError(TAG, "photo openNotice,noticeId=", noticeId, ",extras=", extras);
		if (noticeId > 0)
		{
			Intent intent = null;
			switch (noticeId)
			{
				case 2001:
				{
					intent = new Intent(context, PhotoMainActivity.class);
					intent.putExtra("isTidy", true);
					// NEW_TASK is required because the context here can come from a receiver
					// rather than an activity; SINGLE_TOP reuses an instance already on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
					break;
				case 2002:
				{
					// createDateNotification puts a "url" extra only when its card has one. With
					// it the web screen opens, otherwise PhotoLoveGroupActivity.
					if (TextUtils.isEmpty(extras.getString("url"))) {
						intent = new Intent(context, PhotoLoveGroupActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					} else {
						intent = new Intent(context, BaseWebActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
				}
					break;
				case 2003: {
					//备份成功弹出后点击通知的处理;
					intent = new Intent(context, PhotoMainActivity.class);
					intent.putExtra("isFromBackupNotifi", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					LogHelper.logInfo(TAG, "Open auto backup notification!!");
					break;
				}	
				default:
					break;
			}
			if (intent != null)
			{
				if(extras !=null)
				{
					// This passes noticeId and any url and title on to the launched activity.
					intent.putExtras(extras);
				}
				try
				{
					// A failed launch is only logged, so the open event below is still recorded.
					context.startActivity(intent);
				}
				catch (Exception e)
				{
					LogHelper.logThrowable(TAG, "openNotice,ex:", e);
				}
			}
			try
			{
				JSONObject json = new JSONObject();
				json.put("noticeId", noticeId);
				json.put("data", bundleToJson(extras));
				LogManager.logJson("notice_open", json);
			}
			catch (JSONException e)
			{
				LogHelper.logError(TAG, "openNotice,noticeId", noticeId);
			}
		}
	}

	public static void sendDateNotification(Context context, int type, String date)
	{
		sendNotification(context, createDateNotification(context, type, date));
	}

	/**
	 * Notifying with an id already in use replaces the earlier notification of that type instead
	 * of adding another. A null NoticeData is logged and nothing is posted.
	 */
	public static void sendNotification(Context context, NoticeData noticeData)
	{
		if (noticeData == null)
		{
			LogHelper.logError(TAG, "sendNotification,noticeData=", noticeData);
		}
		else
		{
			NotificationManager nm = getNotificationManager(context);
			// Must run before notify so the posted notification already carries the broadcast
			// intents.
			setDefaultIntents(context, noticeData);
			nm.notify(noticeData.noticeTypeId, noticeData.notification);
			LogHelper.logInfo(TAG, "NoticesMgr.sendHjNotification noticeData.noticeId=" + noticeData.noticeTypeId);
			try
			{
				JSONObject json = new JSONObject();
				json.put("noticeId", noticeData.noticeTypeId);
				json.put("data", bundleToJson(noticeData.extras));
				LogManager.logJson("notice_item", json);
			}
			catch (JSONException e)
			{
				LogHelper.logError(TAG, "openNotice,noticeId", noticeData.noticeTypeId);
			}
		}
	}

	/**
	 * Builds the backup notice from the stored count text; if the card is disabled nothing is
	 * shown.
	 */
	public static void sendPendingNotification(Context context, PendingNotice notice) {
		if (notice != null) {
			sendNotification(context, createBackupNotification(context, notice.getCount()));
		}
	}

	/**
	 * Maps types 0x101, 0x102 and 0x103 to three cards; any other type returns null without
	 * reading config.
	 */
	public static NoticeData createDateNotification(Context context, int type, String date)
	{
		// 获取类型
		String cardName = null;
		NoticeData noticeData = null;
		if (type == 0x101)
		{
			cardName = "notice_photo_date_business";
		}
		else if (type == 0x102)
		{
			cardName = "notice_photo_date_custom";
		}
		else if (type == 0x103)
		{
			cardName = "notice_photo_date_common";
		}
		if (cardName != null)
		{
			CardInfo cardInfo = ConfigSwitches.getCardInfo(context, cardName);
			if (cardInfo != null && cardInfo.enabled)
			{
				LogHelper.logInfo(TAG, "createJieRiNotification cardInfo.subTitle=" + cardInfo.subTitle);
				// E.g. subTitle "Photos from @date" with date "Spring" becomes "Photos from
				// Spring". The result is written into the CardInfo object itself.
				if (!TextUtils.isEmpty(date) && cardInfo.subTitle != null)
				{
					cardInfo.subTitle = cardInfo.subTitle.replace("@date", date);
				}
				NotificationCompat.Builder builder = newBuilder(context);
				builder.setTicker(cardInfo.subTitle);
				builder.setSmallIcon(PhotoDrawables.ic_notify);
				builder.setAutoCancel(true);
				builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PhotoDrawables.ic_notify));
				builder.setContentTitle(cardInfo.subTitle);
				builder.setContentText(cardInfo.content);
				noticeData = new NoticeData();
				noticeData.noticeTypeId = 2002;
				noticeData.notification = builder.build();
				long time = System.currentTimeMillis() / 1000;
				PhoneInfoHelper.putLongPref(context, "" + noticeData.noticeTypeId, time);
				Bundle extras = new Bundle();
				// title is set only together with url and carries the substituted subtitle; both
				// reach BaseWebActivity through openNotice.
				if (!TextUtils.isEmpty(cardInfo.url))
				{
					extras.putString("url", cardInfo.url);
					extras.putString("title", cardInfo.subTitle);
				}
				extras.putInt("noticeId", 2002);
				noticeData.extras = extras;
			}
			else
			{
				LogHelper.logError(TAG, "createPhotoNotification cardInfo is null!");
			}
		}
		return noticeData;
	}

	/**
	 * Fills each intent slot the built notification leaves null. A PendingIntent preset on
	 * NoticeData wins; otherwise a broadcast is created. Slots already set on the notification are
	 * kept.
	 */
	@SuppressLint("NewApi")
	private static NoticeData setDefaultIntents(Context context, NoticeData noticeData)
	{
		if (noticeData.notification.contentIntent == null)
		{
			PendingIntent contentIntent;
			if (noticeData.contentIntent != null)
			{
				contentIntent = noticeData.contentIntent;
			}
			else
			{
				contentIntent = createContentIntent(context, noticeData);
			}
			noticeData.notification.contentIntent = contentIntent;
		}
		// Notification.fullScreenIntent exists from API 9, and this check guards the field access
		// on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			if (noticeData.notification.fullScreenIntent == null)
			{
				PendingIntent fullScreen;
				if (noticeData.fullScreenIntent != null)
				{
					fullScreen = noticeData.fullScreenIntent;
				}
				else
				{
					fullScreen = createFullScreenIntent(context, noticeData);
				}
				noticeData.notification.fullScreenIntent = fullScreen;
			}
		}
		if (noticeData.notification.deleteIntent == null)
		{
			PendingIntent deleteIntent;
			if (noticeData.deleteIntent != null)
			{
				deleteIntent = noticeData.deleteIntent;
			}
			else
			{
				deleteIntent = createDeleteIntent(context, noticeData);
			}
			noticeData.notification.deleteIntent = deleteIntent;
		}
		return noticeData;
	}

	/**
	 * Posts one StackChecker to run 5 s later for this id, and each call posts another. Nothing is
	 * scheduled when no notice is pending or addPendingNotice was never called.
	 */
	public static void scheduleStackCheck(Context context,int notifyId){
		if(pendingNotices != null && pendingNotices.size() >0 && handler != null){
			handler.postDelayed(new StackChecker(notifyId,context),5000L);//5秒后检查
		}
	}

	/**
	 * Reached from the full-screen broadcast. It only logs a "notice_show" event, and only for
	 * positive ids.
	 */
	public static void showNotice(Context context, int noticeId, Bundle extters)
	{
		LogHelper.logError(TAG, "showNotice,noticeId=", noticeId, ",extras=", extters);
		if (noticeId > 0)
		{
			try
			{
				JSONObject json = new JSONObject();
				json.put("noticeId", noticeId);
				json.put("data", bundleToJson(extters));
				LogManager.logJson("notice_show", json);
			}
			catch (JSONException e)
			{
				LogHelper.logError(TAG, "showNotice,ex:", e, e);
			}
		}
	}
	/**
	 * The action depends on the running package, and setPackage limits delivery to this app. The
	 * id is the request code, so with FLAG_UPDATE_CURRENT a later notice of the same type replaces
	 * the extras of the earlier PendingIntent. FLAG_IMMUTABLE stops the sender from changing them.
	 */
	private static PendingIntent createContentIntent(Context context, NoticeData noticeData)
	{
		Intent intent = null;
		if ("com.cx.photo".equals(context.getPackageName()))
		{
			intent = new Intent("com.cx.photo.contentIntent");
		}
		else
		{
			intent = new Intent("com.cx.photosdk.contentIntent");
		}
		if (noticeData.extras != null)
		{
			intent.putExtras(noticeData.extras);
		}
		else
		{
			// The receiver still needs noticeId, so a bundle holding only the id is sent.
			Bundle extras = new Bundle();
			extras.putInt("noticeId", noticeData.noticeTypeId);
			intent.putExtras(extras);
		}
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, noticeData.noticeTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Types 1, 2 and 3 select specific cards and any other type falls back to the general tidy
	 * card, so unlike createDateNotification this always reads config.
	 */
	public static NoticeData createTidyNotification(Context context, int type)
	{
		// 获取类型
		String cardName = null;
		if (type == 0x01)
		{
			cardName = "notice_tidy_photo_unuse";
		}
		else if (type == 0x02)
		{
			cardName = "notice_tidy_photo_screenshot";
		}
		else if (type == 0x03)
		{
			cardName = "notice_tidy_photo_similar";
		}
		else
		{
			cardName = "notice_tidy_photo";
		}
		CardInfo cardInfo = ConfigSwitches.getCardInfo(context, cardName);
		NoticeData noticeData = null;
		if (cardInfo != null && cardInfo.enabled)
		{
			NotificationCompat.Builder builder = newBuilder(context);
			builder.setTicker(cardInfo.subTitle);
			builder.setSmallIcon(PhotoDrawables.ic_notify);
			builder.setAutoCancel(true);
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PhotoDrawables.ic_notify));
			builder.setContentTitle(cardInfo.subTitle);
			builder.setContentText(cardInfo.content);
			noticeData = new NoticeData();
			noticeData.noticeTypeId = 2001;
			noticeData.notification = builder.build();
			long time = System.currentTimeMillis() / 1000;
			PhoneInfoHelper.putLongPref(context, "" + noticeData.noticeTypeId, time);
			Bundle extras = new Bundle();
			extras.putInt("noticeId", 2001);
			noticeData.extras = extras;
		}
		else
		{
			LogHelper.logError(TAG, "createPhotoNotification cardInfo is null!");
		}
		return noticeData;
	}

	/**
	 * Logs a "notice_delete" event when the user dismisses the notice; ids of zero or below are
	 * ignored.
	 */
	public static void deleteNotice(Context context, int noticeId, Bundle extters)
	{
		LogHelper.logError(TAG, "deleteNotice,noticeId=", noticeId, ",extras=", extters);
		if (noticeId > 0)
		{
			try
			{
				JSONObject json = new JSONObject();
				json.put("noticeId", noticeId);
				json.put("data", bundleToJson(extters));
				LogManager.logJson("notice_delete", json);
			}
			catch (JSONException e)
			{
				LogHelper.logError(TAG, "deleteNotice,noticeId", noticeId);
			}
		}
	}
	/**
	 * Built like createContentIntent but with its own action, so the three broadcasts stay
	 * distinct PendingIntents while sharing a request code.
	 */
	private static PendingIntent createFullScreenIntent(Context context, NoticeData noticeData)
	{
		Intent intent = null;
		if ("com.cx.photo".equals(context.getPackageName()))
		{
			intent = new Intent("com.cx.photo.fullScreenIntent");
		}
		else
		{
			intent = new Intent("com.cx.photosdk.fullScreenIntent");
		}
		if (noticeData.extras != null)
		{
			intent.putExtras(noticeData.extras);
		}
		else
		{
			Bundle extras = new Bundle();
			extras.putInt("noticeId", noticeData.noticeTypeId);
			intent.putExtras(extras);
		}
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, noticeData.noticeTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	/**
	 * Same scheme with the delete action, fired when the user dismisses the notification.
	 */
	private static PendingIntent createDeleteIntent(Context context, NoticeData noticeData)
	{
		Intent intent = null;
		if ("com.cx.photo".equals(context.getPackageName()))
		{
			intent = new Intent("com.cx.photo.deleteIntent");
		}
		else
		{
			intent = new Intent("com.cx.photosdk.deleteIntent");
		}
		if (noticeData.extras != null)
		{
			intent.putExtras(noticeData.extras);
		}
		else
		{
			Bundle extras = new Bundle();
			extras.putInt("noticeId", noticeData.noticeTypeId);
			intent.putExtras(extras);
		}
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, noticeData.noticeTypeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
