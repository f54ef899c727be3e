/*
 * Marks call-log rows whose number is empty with DEL operation type and NULL data type, then
 * counts rows carrying that pair. Rows stay in temp_calllog; only their two type columns change.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempCalllog;

public class TempCalllogNullCleaner {
	private static final String TAG = TempCalllogNullCleaner.class
			.getSimpleName();

	/**
	 * 删除空号码的通话记录
	 */
	public static void clearNullCalllogs() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		sql.append("update temp_calllog");
		sql.append(" set operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt());
		sql.append(",data_type="
				+ TempCalllog.ARRANGETYPE.NULL.toInt());
		// Only rows still DEFAULT in both columns are touched, so rows marked by another pass keep
		// their mark and a second run changes nothing; under SQL comparison a NULL number does not
		// equal '' and is not matched.
		sql.append(" where number=''");
		sql.append(" and operation_type="
				+ ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and data_type="
				+ TempCalllog.ARRANGETYPE.DEFAULT.toInt());

		Log.d(TAG, "delNullCalllog sql:" + sql.toString());
		DbManager.getInstance().execCalllogSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delNullCalllog spend time:" + (end - start));
	}

	/**
	 * 统计空号码的通话记录的数量
	 */
	public static int countNullCalllogs() {
		// The select picks the same DEL and NULL pair the update writes and is passed to
		// DbManager.countSmsRows.
		String nullCalllogCountSql = "select * from temp_calllog where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempCalllog.ARRANGETYPE.NULL.toInt();
		return DbManager.getInstance().countSmsRows(nullCalllogCountSql);
	}
}
