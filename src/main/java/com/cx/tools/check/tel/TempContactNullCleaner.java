/*
 * Marks contacts whose phone number is empty with DEL operation type and NULL data type, then
 * counts rows carrying that pair. Rows stay in temp_contact; only their two type columns change.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempContact;

public class TempContactNullCleaner {
	private static final String TAG = TempContactNullCleaner.class
			.getSimpleName();

	/**
	 * 删除空联系人
	 */
	public static void clearNullContacts() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		sql.append("update temp_contact");
		sql.append(" set operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt());
		sql.append(",data_type="
				+ TempContact.ARRANGETYPE.NULL.toInt());
		// Only rows still DEFAULT in both columns are touched, so rows marked by another pass keep
		// their mark and a rerun changes nothing; a NULL phone number does not equal '' in SQL and
		// is not matched.
		sql.append(" where phonenumber=''");
		sql.append(" and operation_type="
				+ ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and data_type="
				+ TempContact.ARRANGETYPE.DEFAULT.toInt());

		Log.d(TAG, "delNullContact sql:" + sql.toString());
		DbManager.getInstance().execContactSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delNullContact spend time:" + (end - start));
	}

	/**
	 * 统计空的联系人的数量
	 */
	public static int countNullContacts() {
		// The select picks the same DEL and NULL pair the update writes and is passed to
		// DbManager.countCalllogRows.
		String nullContactSql = "select * from temp_contact where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempContact.ARRANGETYPE.NULL.toInt();
		return DbManager.getInstance().countCalllogRows(nullContactSql);
	}

}
