/*
 * Refills temp_calllog from the system call log: loadCalllogs empties the table, reads all records
 * through CallLogReader and inserts them through DbManager, logging the time spent.
 */
package com.cx.tools.check.tel;

import android.content.Context;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.TempCalllog;
import com.cx.tools.check.tel.sysapi.CallLogReader;

import java.util.ArrayList;

/**
 * 此类用于读取系统数据库中的通话记录，然后插入至临时的表中
 * 
 */

public class TempCalllogLoader {
	private static final String TAG = TempCalllogLoader.class.getSimpleName();

	/**
	 * 清空通话记录表
	 */
	private static void clearCalllogTable() {
		DbManager.getInstance().execCalllogRawSql("delete from temp_calllog;");
	}

	/**
	 * 从系统数据库中，读取所有的通话记录，存入至临时的表中
	 */
	public static void loadCalllogs(Context context) {
		// The table is emptied before reading, so rows from an earlier load never mix with the new
		// ones.
		clearCalllogTable();

		long start = System.currentTimeMillis();
		ArrayList<TempCalllog> temoCalllogList = CallLogReader.queryCallLogs(context);
		// Because clearing already happened, a null or empty read leaves temp_calllog empty and
		// skips the timing log.
		if (temoCalllogList == null || temoCalllogList.size() <= 0) {
			return;
		}
		DbManager.getInstance().insertCalllogs(temoCalllogList);
		long end = System.currentTimeMillis();
		Log.d(TAG, "readyCalllogsData spend time : " + (end - start));
	}
}
