/*
 * Counts temp_sms rows carrying DEL operation type and REPEAT data type by passing that select to
 * DbManager.countContactRows; it only reads and sets no marks itself.
 */
package com.cx.tools.check.tel;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempSms;

/**
 * 此类用于统计重复短信的数量
 * 
 */
public class TempSmsRepeatCounter {
	private static final String TAG = TempSmsRepeatCounter.class.getSimpleName();

	/**
	 * 统计重复短信数量
	 */
	public static int countRepeatSms() {
		String nullContactSql = "select * from temp_sms where operation_type="
				+ ArrangeOperationType.TYPE.DEL.toInt() + " and data_type="
				+ TempSms.ARRANGETYPE.REPEAT.toInt();
		return DbManager.getInstance().countContactRows(nullContactSql);
	}

}
