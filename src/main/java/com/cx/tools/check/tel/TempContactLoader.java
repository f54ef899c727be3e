/*
 * Refills temp_contact from the system contacts: loadContacts empties the table, reads all
 * contacts through ContactReader and inserts them through DbManager, logging the time spent.
 */
package com.cx.tools.check.tel;

import android.content.Context;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.TempContact;
import com.cx.tools.check.tel.sysapi.ContactReader;

import java.util.ArrayList;

/**
 * 此类用于读取系统数据库中的联系人数据，然后插入至Contact的临时表中
 * 
 */
public class TempContactLoader {
	private static final String TAG = TempContactLoader.class.getSimpleName();

	/**
	 * 清空联系人表
	 */
	private static void clearContactTable() {
		DbManager.getInstance().execContactRawSql("delete from temp_contact;");
	}

	/**
	 * 从系统数据库中，读取所有的联系人，存入至临时的表中
	 */
	public static void loadContacts(Context context) {
		// The table is emptied before reading, so contacts from an earlier load never mix with the
		// new ones.
		clearContactTable();

		long start = System.currentTimeMillis();
		ArrayList<TempContact> temoContactList = ContactReader.queryContacts(context);
		// Because clearing already happened, a null or empty read leaves temp_contact empty and
		// skips the timing log.
		if (temoContactList == null || temoContactList.size() <= 0) {
			return;
		}
		DbManager.getInstance().insertContacts(temoContactList);
		long end = System.currentTimeMillis();
		Log.d(TAG, "readyContactsData spend time : " + (end - start));
	}
}
