/*
 * Flags contacts in temp_contact that share a non-empty display name with data type SAMENAME, then
 * those sharing a non-empty phone number with SAMENUMBER, without deleting any; the count methods
 * select these flags. Both passes leave operation_type at DEFAULT, which the counts require. Names
 * are marked first, and the number pass only considers rows whose data type is still DEFAULT, so a
 * contact already marked SAMENAME is never marked SAMENUMBER nor counted toward a duplicate
 * number.
 */
package com.cx.tools.check.tel;

import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempContact;

/**
 * 此类用于标记重复联系人，并统计出重复联系人的数量
 * 
 */
public class TempContactDuplicateMarker {
	private static final String TAG = TempContactDuplicateMarker.class.getSimpleName();

	/**
	 * 标记同名联系人和同号码联系人
	 */
	public static void clearDuplicateContacts() {
		// 同名联系人
		markSameNameContacts();

		// 同号码联系人
		markSameNumberContacts();
	}

	/**
	 * 统计同名联系人的数量
	 */
	public static int countSameNameContacts() {
		// Counts rows with a non-empty name, SAMENAME data type and DEFAULT operation type,
		// through DbManager.countCalllogRows.
		StringBuffer sql = new StringBuffer();
		sql.append("select a.* from temp_contact a ");
		sql.append("where a.displayname!='' ");
		sql.append("and a.data_type=" + TempContact.ARRANGETYPE.SAMENAME.toInt() + " ");
		sql.append("and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt() + " ");
		sql.append(";");

		return DbManager.getInstance().countCalllogRows(sql.toString());
	}

	/**
	 * 统计同号码联系人的数量
	 */
	public static int countSameNumberContacts() {
		// Counts rows with a non-empty number, SAMENUMBER data type and DEFAULT operation type,
		// through DbManager.countCalllogRows.
		StringBuffer sql = new StringBuffer();
		sql.append("select a.* from temp_contact a ");
		sql.append("where a.phonenumber!='' ");
		sql.append("and a.data_type=" + TempContact.ARRANGETYPE.SAMENUMBER.toInt() + " ");
		sql.append("and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt() + " ");
		sql.append(";");

		return DbManager.getInstance().countCalllogRows(sql.toString());
	}

	/**
	 * 标记重复的联系人，根据联系人的名字来进行标记
	 */
	private static void markSameNameContacts() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		sql.append("update temp_contact");
		sql.append(" set data_type=" + TempContact.ARRANGETYPE.SAMENAME.toInt());
		// The subquery finds names held by more than one untouched row, and the update marks every
		// row with such a name, the first one included; three untouched "Li" rows all become
		// SAMENAME.
		sql.append(" where displayname in(");

		sql.append("select displayname from (");
		sql.append("select a.[displayname] as displayname, count(a.displayname) as num from temp_contact a");
		// Empty names are skipped, so contacts without a name are never grouped as same-name.
		sql.append(" where a.[displayname]!=''");
		sql.append(" and a.data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());
		sql.append(" and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" group by a.displayname having num >1");
		sql.append(")");
		sql.append(")");
		sql.append(" and data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());
		sql.append(" and operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(";");

		Log.d(TAG, "delSameNameContact sql:" + sql.toString());
		DbManager.getInstance().execContactSql(sql.toString());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delSameNameContact spend time:" + (end - start));
	}

	/**
	 * 标记相同电话号码的联系人
	 */
	private static void markSameNumberContacts() {
		long start = System.currentTimeMillis();
		StringBuffer sql = new StringBuffer("");

		// Only a condition is built here, not a full statement; it goes to
		// DbManager.updateContactStatus with DEFAULT operation type and SAMENUMBER data type.
		sql.append("phonenumber in(");

		sql.append("select phonenumber from (");
		sql.append("select a.[phonenumber] as phonenumber, count(a.phonenumber) as num from temp_contact a");
		sql.append(" where a.[phonenumber]!=''");
		sql.append(" and a.data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());
		sql.append(" and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());
		sql.append(" group by a.phonenumber having num >1");
		sql.append(")");
		sql.append(")");
		// Rows marked SAMENAME by the name pass fail this DEFAULT filter in both the grouping and
		// the outer condition. With A "Li" 123, B "Wang" 123 and C "Li" 456, the name pass marks A
		// and C, leaving B alone with 123, so B stays unmarked.
		sql.append(" and data_type=" + TempContact.ARRANGETYPE.DEFAULT.toInt());
		sql.append(" and operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt());

		DbManager.getInstance().updateContactStatus(sql.toString(), ArrangeOperationType.TYPE.DEFAULT.toInt(),
				TempContact.ARRANGETYPE.SAMENUMBER.toInt());

		long end = System.currentTimeMillis();
		Log.d(TAG, "delSameNumberContact spend time:" + (end - start));
	}
}
