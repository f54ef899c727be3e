/*
 * Marks duplicate contacts, those sharing phone number and display name, with DEL operation type
 * and REPEAT data type while keeping one row of each group, and counts rows with that mark. Only
 * the type columns change; rows stay in temp_contact.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempContact;

public class TempContactRepeatCleaner {
	private static final String TAG = TempContactRepeatCleaner.class.getSimpleName();

	/**
	 * 删除重复联系人
	 */
	public static void clearRepeatContacts() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		// 删除多余的没有被标记的，只有第一条没有被标记，其它的都是删除的
		sql.append("update temp_contact");
		sql.append(" set operation_type=" + ArrangeOperationType.TYPE.DEL.toInt());
		sql.append(",data_type=" + TempContact.ARRANGETYPE.REPEAT.toInt());
		sql.append(" where operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());

		// The subquery keeps the smallest _id of each number and name group among untouched rows;
		// every other untouched row of the group is marked. With ids 3, 7 and 8 sharing both
		// values, 7 and 8 become REPEAT and 3 stays; a unique contact is its own group and stays.
		sql.append(" and _id not in(");
		// 保存第一条信息，其它的删掉
		sql.append("select min(a._id) from temp_contact a");
		// Rows already marked, such as empty-number contacts from TempContactNullCleaner, are left
		// out of both the grouping and the update.
		sql.append(" where a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and a.data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());

		sql.append(" group by a.phonenumber,a.displayname");
		sql.append(")");

		DbManager.getInstance().execContactSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delRepeatContact spend time:" + (end - start));
	}

	/**
	 * 统计重复联系人的数量
	 */
	public static int countRepeatContacts() {
		// Selects the DEL and REPEAT pair that clearRepeatContacts writes and passes it to
		// DbManager.countCalllogRows.
		String nullContactSql = "select * from temp_contact where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempContact.ARRANGETYPE.REPEAT.toInt();
		return DbManager.getInstance().countCalllogRows(nullContactSql);
	}

}
