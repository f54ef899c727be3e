/*
 * Turns a JSON array of categories into ClassifyGroup objects, writes them to the
 * temp_own_phone_type table as one row per number, and reads that table back as TempOwnPhoneType
 * objects. createTempTable has to run before insertClassifyToDb or queryTempOwnPhoneTypes, since
 * both use the table without creating it. All database access goes through the shared DbManager
 * instance. isMobileNumber stands apart and only checks a number's format.
 */
package com.cx.tools.check.tel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneClassifier {
    private static final String TAG = "SmsClassifyManger";

    /**
     * Adds one ClassifyGroup per array element. An element that fails to parse, such as one whose
     * "item" array is missing, is left out.
     */
    public ArrayList<ClassifyGroup> parseClassifyJson(JSONArray jsonArray) {
        // Each element must be an object with an "item" array. A missing "classify" or "name"
        // becomes an empty string through optString. A missing "nums" array leaves the item with
        // an empty list, through the null check in the inner loop, rather than null.
        ArrayList<ClassifyGroup> telList = new ArrayList<ClassifyGroup>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ClassifyGroup telClassify = new ClassifyGroup();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String classify = jsonObject.optString("classify");
                telClassify.classify = classify;
                JSONArray itemArray = jsonObject.getJSONArray("item");
                List<ClassifyItem> classifyItemsArray = new ArrayList<ClassifyItem>();
                for (int j = 0; j < itemArray.length(); j++) {
                    ClassifyItem item = new ClassifyItem();
                    JSONObject itemJsonObject = itemArray.optJSONObject(j);
                    String title = itemJsonObject.optString("name");
                    item.name = title;
                    JSONArray numsJsonArray = itemJsonObject.optJSONArray("nums");
                    ArrayList<String> nums = new ArrayList<>();
                    for (int k = 0; numsJsonArray != null && k < numsJsonArray.length(); k++) {
                        // Each entry is kept as its text, so "0101" stays "0101".
                        String l = numsJsonArray.optString(k);
                        nums.add(l);
                        Log.i(TAG, "Long=" + l);
                    }
                    item.nums = nums;
                    classifyItemsArray.add(item);
                }
                telClassify.items = classifyItemsArray;
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            telList.add(telClassify);
        }
        return telList;
    }

    /**
     * 建临时表
     */
    public void createTempTable() {
        // Does nothing when DbManager has no open database; IF NOT EXISTS lets repeated calls
        // leave the table and its rows as they are.
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        if (database != null) {
            database.execSQL("CREATE TABLE IF NOT EXISTS [temp_own_phone_type] (" +
                    "[pname] CHAR, " +
                    "[ctype] INT NOT NULL, " +
                    "[vtype] CHAR, " +
                    "[cname] CHAR, " +
                    "[ptype] INT" +
                    ");");
        }
    }

    /**
     * 将分类解析的内容保存到临时表
     */
    public void insertClassifyToDb(ArrayList<ClassifyGroup> telList, SQLiteDatabase database) {

        // All inserts run in one transaction on DbManager's database. setTransactionSuccessful is
        // reached only if every loop finishes, so an exception makes endTransaction in the finally
        // block roll back every row of this call.
        DbManager.getInstance().getDatabase().beginTransaction();
        try {
        long starttime = System.currentTimeMillis();
        // ctype is bumped before each insert, so it runs on across all groups instead of
        // restarting per group: for a first group with two numbers and a second with one, the rows
        // get ctype 13, 14 and 15, with ptype 0, 0 and 1.
        int ctype = 12;

        int size1 = telList.size();
        Log.i(TAG, "size1 = " + size1);
        for (int i = 0; i < size1; i++) {
            ClassifyGroup telClassify = telList.get(i);
            // Every group has non-null items here, since parseClassifyJson leaves out a group that
            // failed to parse.
            int size2 = telClassify.items.size();
            Log.i(TAG, "i=" + i + ", size2 = " + size2);
            for (int j = 0; j < size2; j++) {
                int size3 = telClassify.items.get(j).nums.size();
                Log.i(TAG, "j=" + j + ", size3 = " + size3);
                for (int k = 0; k < size3; k++) {
                    ctype++;
                    ContentValues cv = new ContentValues();
                    cv.put("ptype", i);
                    cv.put("pname", telList.get(i).classify);
                    // Each number becomes its own row, carrying its group's index as ptype, the
                    // group's classify as pname and its item's name as cname.
                    cv.put("vtype", telList.get(i).items.get(j).nums.get(k));
                    cv.put("cname", telList.get(i).items.get(j).name);
                    cv.put("ctype", ctype);
                    Log.d(TAG, "ContentValues " + (System.currentTimeMillis() - starttime));

                    DbManager.getInstance().getDatabase().insert("temp_own_phone_type", null, cv);
                }
            }

        }
        Log.d(TAG, "list used Time:" + (System.currentTimeMillis() - starttime));
        DbManager.getInstance().getDatabase().setTransactionSuccessful();
        } finally {
        DbManager.getInstance().getDatabase().endTransaction();
        }
    }


    public boolean isMobileNumber(String network) {
        boolean phoneCheck = false;
        // Accepts an optional +86 or 86 prefix followed by 11 digits that start with 1 and a
        // second digit from 3 to 9. "+8613812345678" and "13812345678" match; "12812345678" fails
        // on its second digit, and a 10-digit number fails on length. The match must cover the
        // whole string, so spaces or dashes make it fail.
        final String phoneReg = "^((\\+86)|(86))?[1][3456789][0-9]{9}$";
        Pattern pattern = Pattern.compile(phoneReg);
        Matcher matcher = pattern.matcher(network);
        if (matcher.matches()) {
            phoneCheck = true;
        }
        return phoneCheck;
    }


    public ArrayList<TempOwnPhoneType> queryTempOwnPhoneTypes() {
        ArrayList<TempOwnPhoneType> tempOwnPhoneTypes = new ArrayList<>();
        String sql = "select * from " + "temp_own_phone_type";
        // Reads every row with no filter or order; an empty table gives an empty list.
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    TempOwnPhoneType tempOwnPhoneTypeItem = new TempOwnPhoneType();
                    int pnameIndex = cursor.getColumnIndex("pname");
                    int ctypeIndex = cursor.getColumnIndex("ctype");
                    int vtypeIndex = cursor.getColumnIndex("vtype");
                    int cnameIndex = cursor.getColumnIndex("cname");
                    int ptypeIndex = cursor.getColumnIndex("ptype");
                    // Columns land in fields with other names: pname goes to rowId, ctype to
                    // dataType, vtype to address, cname to label and ptype to note. The integer
                    // columns ctype and ptype are read as their text form.
                    tempOwnPhoneTypeItem.rowId = cursor.getString(pnameIndex);
                    tempOwnPhoneTypeItem.dataType = cursor.getString(ctypeIndex);
                    tempOwnPhoneTypeItem.address = cursor.getString(vtypeIndex);
                    tempOwnPhoneTypeItem.label = cursor.getString(cnameIndex);
                    tempOwnPhoneTypeItem.note = cursor.getString(ptypeIndex);
                    LogHelper.logInfo(TAG,
                            "delSpecTempSms  tempOwnPhoneTypeItem" + tempOwnPhoneTypeItem.toString());
                    tempOwnPhoneTypes.add(tempOwnPhoneTypeItem);
                }
            } catch (Throwable e) {
                // The cursor is closed here on the failure path and below on the normal path, and
                // the original error is rethrown.
                if (cursor != null)
                    cursor.close();
                throw e;
            }
        }
        if (cursor != null)
            cursor.close();
        return tempOwnPhoneTypes;
    }
}
