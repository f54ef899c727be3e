/*
 * Turns a JSON array of categories into ProjectArrange objects, each holding ArrangeGroup entries
 * with their number strings, stores one row per number in temp_own_phone_type_calllog, and reads
 * those rows back as TempOwnPhoneType objects. The table must exist before insertClassifyRows or
 * queryTempOwnPhoneTypes run; createTempOwnPhoneTypeTable creates it, and does nothing when
 * DbManager returns no database. isMobileNumber is a separate pattern check on one string.
 */
package com.cx.tools.check.tel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeGroup;
import com.cx.tools.check.tel.entry.ProjectArrange;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallLogClassifier {

	/**
	 * 解析出分类
	 * 
	 * @return ArrayList<ProjectArrange> 项目和电话号码对应的列表
	 */
	public ArrayList<ProjectArrange> parseClassifyGroups(JSONArray categories) {
		ArrayList<ProjectArrange> projectArrangeList = new ArrayList<ProjectArrange>();

		// A JSONException inside one category ends work on that category only: its ProjectArrange
		// is still added below, keeping any name already read, and the loop goes on with the next
		// index.
		for (int i = 0; i < categories.length(); i++) {
			ProjectArrange projectOfName = new ProjectArrange();
			JSONObject category;
			JSONArray categoryItemList;
			try {
				category = categories.getJSONObject(i);
				projectOfName.name = category.optString("classify");

				// getJSONArray throws when "item" is missing or not an array, which sends control
				// to the catch, whereas optString above returns an empty string instead.
				categoryItemList = category.getJSONArray("item");
				List<ArrangeGroup> groupList = new ArrayList<ArrangeGroup>();
				for (int j = 0; j < categoryItemList.length(); j++) {
					ArrangeGroup groupOfItem = new ArrangeGroup();
					JSONObject jsonItem = categoryItemList.optJSONObject(j);
					groupOfItem.name = jsonItem.optString("name");
					JSONArray jsonPhoneNumberList = jsonItem
							.optJSONArray("nums");

					ArrayList<String> phoneNumbers = new ArrayList<String>();
					// A missing or non-array "nums" gives null here, so the group gets an empty
					// number list rather than an exception.
					for (int k = 0; jsonPhoneNumberList != null && k < jsonPhoneNumberList.length(); k++) {
						// Each number is kept as its text, so "0755" stays "0755", and an
						// entry that is a JSON number is kept as its decimal text.
						String tempNumber = jsonPhoneNumberList.optString(k);
						phoneNumbers.add(tempNumber);
						Log.i("CallLogClassifyManager", "Long=" + tempNumber);
					}
					groupOfItem.numbers = phoneNumbers;
					groupList.add(groupOfItem);
				}
				projectOfName.groups = groupList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			projectArrangeList.add(projectOfName);
		}
		return projectArrangeList;
	}

	public void createTempOwnPhoneTypeTable() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String tempOwnPhoneTypeSql = "CREATE TABLE IF NOT EXISTS [temp_own_phone_type_calllog] ([pname] CHAR, [ctype] INT NOT NULL, [vtype] CHAR, [cname] CHAR, [ptype] INT);";
		if (db != null) {
			db.execSQL(tempOwnPhoneTypeSql);
		}
	}

	public void insertClassifyRows(ArrayList<ProjectArrange> list,
			SQLiteDatabase mSQLiteDatabase) {
		// All inserts share one transaction, and endTransaction in the finally block commits only
		// if setTransactionSuccessful was reached, so an exception partway through rolls back
		// every row of this call.
		DbManager.getInstance().getDatabase().beginTransaction();
		try {

		// count starts at 12 and is raised before each insert, so ctype numbers the rows in
		// insertion order from 13; two categories holding 2 and 3 numbers give ctype 13 to 17.
		int count = 12;
		long currentTime = System.currentTimeMillis();
		Log.i("CallLogClassifyManager", "size1 = " + list.size());
		for (int i = 0; i < list.size(); i++) {
			int size2 = list.get(i).groups.size();

			Log.i("CallLogClassifyManager", "i=" + i + ", size2 = " + size2);
			for (int j = 0; j < size2; j++) {
				int size3 = list.get(i).groups.get(j).numbers.size();
				Log.i("CallLogClassifyManager", "j=" + j + ", size3 = " + size3);
				for (int k = 0; k < size3; k++) {
					count++;

					ContentValues contentValues = new ContentValues();
					// ptype is the category's index in the list, so all rows of one category share
					// it.
					contentValues.put("ptype", i);
					contentValues.put("pname", list.get(i).name);
					contentValues.put("vtype",
							list.get(i).groups.get(j).numbers.get(k));
					contentValues.put("cname",
							list.get(i).groups.get(j).name);
					contentValues.put("ctype", count);

					Log.d("CallLogClassifyManager", "ContentValues "
							+ (System.currentTimeMillis() - currentTime));

					DbManager
							.getInstance()
							.getDatabase()
							.insert("temp_own_phone_type_calllog",
									null, contentValues);
				}

			}
		}

		Log.d("CallLogClassifyManager", "list used Time:"
				+ (System.currentTimeMillis() - currentTime));

		DbManager.getInstance().getDatabase().setTransactionSuccessful();
		} finally {
		DbManager.getInstance().getDatabase().endTransaction();
		}
	}

	/**
	 * 验证手机号码
	 * 
	 * @return 验证成功返回true，验证失败返回false
	 */
	public boolean isMobileNumber(String mobiles) {
		// Accepts an optional "+86" or "86" prefix, then exactly 11 digits starting with 1 and
		// then 3 to 9; "+8613812345678" matches, "12812345678" fails on its second digit, and
		// matches() rejects any extra character.
		Pattern p = Pattern
				.compile("^((\\+86)|(86))?[1][3456789][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 查询临时号码分类表
	 */

	public ArrayList<TempOwnPhoneType> queryTempOwnPhoneTypes() {
		ArrayList<TempOwnPhoneType> tempOwnPhoneTypes = new ArrayList<TempOwnPhoneType>();
		Cursor cursor = DbManager
				.getInstance()
				.getDatabase()
				.rawQuery(
						"select * from temp_own_phone_type_calllog",
						null);

		try {
			// A null cursor yields an empty list; the finally block closes the cursor even if
			// reading a row throws.
			while (null != cursor && cursor.moveToNext()) {
				TempOwnPhoneType tempOwnPhoneTypeItem = new TempOwnPhoneType();

				int pnameIndex = cursor.getColumnIndex("pname");
				int ctypeIndex = cursor.getColumnIndex("ctype");
				int vtypeIndex = cursor.getColumnIndex("vtype");
				int cnameIndex = cursor.getColumnIndex("cname");
				int ptypeIndex = cursor.getColumnIndex("ptype");
				

				// Columns are stored as strings under other names: pname into rowId, ctype into
				// dataType, vtype into address, cname into label, ptype into note.
				tempOwnPhoneTypeItem.rowId = cursor.getString(pnameIndex);
				tempOwnPhoneTypeItem.dataType = cursor.getString(ctypeIndex);
				tempOwnPhoneTypeItem.address = cursor.getString(vtypeIndex);
				tempOwnPhoneTypeItem.label = cursor.getString(cnameIndex);
				tempOwnPhoneTypeItem.note = cursor.getString(ptypeIndex);


				LogHelper.logInfo(
						"CallLogClassifyManager",
						"delSpecTempSms  tempOwnPhoneTypeItem"
								+ tempOwnPhoneTypeItem.toString());

				tempOwnPhoneTypes.add(tempOwnPhoneTypeItem);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return tempOwnPhoneTypes;
	}
}
