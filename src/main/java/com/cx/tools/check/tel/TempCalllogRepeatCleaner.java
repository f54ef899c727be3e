/*
 * Marks duplicate call-log rows, those sharing number and date, with DEL operation type and REPEAT
 * data type while keeping one row of each group, and counts rows with that mark. Only the type
 * columns change; rows stay in temp_calllog.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempCalllog;

public class TempCalllogRepeatCleaner {
	private static final String TAG = TempCalllogRepeatCleaner.class.getSimpleName();

	/**
	 * 删除重复通话记录
	 */
	public static void clearRepeatCalllogs() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		// 删除多余的没有被标记的，只有第一条没有被标记，其它的都是删除的
		sql.append("update temp_calllog");
		sql.append(" set operation_type=" + ArrangeOperationType.TYPE.DEL.toInt());
		sql.append(",data_type=" + TempCalllog.ARRANGETYPE.REPEAT.toInt());
		sql.append(" where operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and data_type=" + TempCalllog.ARRANGETYPE.DEFAULT.toInt());

		// The subquery keeps the smallest _id of each number and date group among untouched rows;
		// every other untouched row of the group is marked. With ids 5, 9 and 12 sharing number
		// and date, 9 and 12 become REPEAT and 5 stays; a row with no twin is its own group and
		// stays.
		sql.append(" and _id not in(");
		// 保存第一条信息，其它的删掉
		sql.append("select min(a._id) from temp_calllog a");
		// Rows already marked, for example by TempCalllogNullCleaner, are left out of both the
		// grouping and the update.
		sql.append(" where a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" and a.data_type=" + TempCalllog.ARRANGETYPE.DEFAULT.toInt());

		sql.append(" group by a.number,a.date");
		sql.append(")");

		DbManager.getInstance().execCalllogSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delRepeatCalllog spend time:" + (end - start));
	}

	/**
	 * 统计重复通话记录的数量
	 */
	public static int countRepeatCalllogs() {
		// Selects the DEL and REPEAT pair that clearRepeatCalllogs writes and passes it to
		// DbManager.countSmsRows.
		String nullContactSql = "select * from temp_calllog where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempCalllog.ARRANGETYPE.REPEAT.toInt();
		return DbManager.getInstance().countSmsRows(nullContactSql);
	}

}
