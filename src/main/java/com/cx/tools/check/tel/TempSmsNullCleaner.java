/*
 * Marks messages whose address is empty with DEL operation type and NULL data type, then counts
 * rows carrying that pair. Rows stay in temp_sms; only their two type columns change.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempSms;

/**
 * 此类用于删除无号码的短信
 *
 */
public class TempSmsNullCleaner {
	private static final String TAG = TempSmsNullCleaner.class.getSimpleName();

	/**
	 * 删除空短信
	 */
	public static void clearNullSms() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		sql.append("update temp_sms");
		sql.append(" set operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt());
		sql.append(",data_type="
				+ TempSms.ARRANGETYPE.NULL.toInt());
		// Only rows still DEFAULT in both columns are touched, so rows marked by another pass keep
		// their mark and a rerun changes nothing; a NULL address does not equal '' in SQL and is
		// not matched.
		sql.append(" where address=''");
		sql.append(" and operation_type="
				+ ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and data_type="
				+ TempSms.ARRANGETYPE.DEFAULT.toInt());

		Log.d(TAG, "delNullSms sql:" + sql.toString());
		DbManager.getInstance().execSmsSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delNullSms spend time:" + (end - start));
	}

	/**
	 * 统计空的短信的数量
	 */
	public static int countNullSms() {
		// The select picks the same DEL and NULL pair the update writes and is passed to
		// DbManager.countContactRows.
		String nullSmsCountSql = "select * from temp_sms where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempSms.ARRANGETYPE.NULL.toInt();
		return DbManager.getInstance().countContactRows(nullSmsCountSql);
	}
}
