/*
 * Refills temp_sms from the system messages: loadSms empties the table, reads all messages through
 * SmsReader and inserts them through DbManager, logging the time spent.
 */
package com.cx.tools.check.tel;

import android.content.Context;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.TempSms;
import com.cx.tools.check.tel.sysapi.SmsReader;

import java.util.ArrayList;

/**
 * 此类用于读取系统数据库中的短信数据，存入至临时的短信表中
 * 
 */
public class TempSmsLoader {
	private static final String TAG = TempSmsLoader.class.getSimpleName();

	/**
	 * 清除Sms表
	 */
	private static void clearSmsTable() {
		DbManager.getInstance().execSmsRawSql("delete from temp_sms;");
	}

	/**
	 * 读取所有的短信数据存入至临时的短信表当中
	 */
	public static void loadSms(Context context) {
		// The table is emptied before reading, so messages from an earlier load never mix with the
		// new ones.
		clearSmsTable();

		long start = System.currentTimeMillis();
		ArrayList<TempSms> tempSmsList = SmsReader.querySmsList(context);
		// Because clearing already happened, a null or empty read leaves temp_sms empty and skips
		// the timing log.
		if (tempSmsList == null || tempSmsList.size() <= 0) {
			return;
		}
		DbManager.getInstance().insertSmsList(tempSmsList);
		long end = System.currentTimeMillis();
		Log.d(TAG, "readySmssData spend time : " + (end - start));
	}
}
