/*
 * Sorts temp_calllog rows into categories by setting their data_type column, driven by
 * classifyCallLogs. It loads category rules from the calllogclassifyconfig.json asset into
 * temp_own_phone_type_calllog and applies them by number. Then, in order, it marks numbers
 * starting with 100, numbers found among temp_contact phone numbers, valid mobile numbers, and
 * finally what is left. markCallLogsByType changes only rows whose data_type is still 0, and the
 * query steps select only rows still at the DEFAULT type, so the order of the steps decides a
 * number's category. Two count methods report how many rows carry the DEFAULT or C400 data_type.
 */
package com.cx.tools.check.tel;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempCalllog;
import com.cx.tools.check.tel.entry.TempCalllog.ARRANGETYPE;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 通话记录智能分类.
 *
 */

public class SmartCallLogClassifier {
    private static final String TAG = SmartCallLogClassifier.class.getSimpleName();

    /**
     * Shared prefix of the temp_calllog queries built here; each builder appends its own where
     * clause on the alias a.
     */
    private static String baseSql = "select a.* from temp_calllog a ";

    /**
     * 获取删除数量
     *
     * @return
     */
    public static int getDefaultToDelCount() {

        // The query has no group by, so it selects one row per call-log entry with the DEFAULT
        // data_type, not one per distinct number; the value DbManager.countRows gives for it is
        // returned.
        StringBuffer countBuffer = new StringBuffer(baseSql);
        countBuffer.append("where ");
        countBuffer.append("a.data_type in(");
        countBuffer.append("" + ARRANGETYPE.DEFAULT.toInt());
        countBuffer.append(");");
        Log.d(TAG, "getDefaultToDelCount sql:" + countBuffer.toString());
        int count = DbManager.getInstance().countRows(countBuffer.toString());
        return count;
    }

    /**
     * 获取 其它电话
     *
     * @param defaultCondition
     * @return
     */
    private static ArrayList<TempCalllog> getDefaultTempCalllogs(String defaultCondition) {
        // Selects rows still at the DEFAULT data_type and operation_type whose number matches
        // defaultCondition as a LIKE pattern. The condition goes between quotes as given, so it
        // may use the % and _ wildcards. The group by leaves one row per distinct number.
        StringBuffer buffer = new StringBuffer(baseSql);
        buffer.append("where ");
        buffer.append("a.data_type=" + ARRANGETYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("and ")
                .append("a.number like ")
                .append("'" + defaultCondition + "'");
        buffer.append(" group by a.number ;");
        Log.d(TAG, "getDefaultTempCalllogs 100 ："+buffer.toString());
        ArrayList<TempCalllog> defaultList = DbManager.getInstance().queryCalllogs(buffer.toString());
        return defaultList;
    }

    public static void classifyCallLogs(ProgressCallback progress, Context context) {
        long startTime = System.currentTimeMillis();
        CallLogClassifier classifier = new CallLogClassifier();

        JSONArray jsonArray = FileUtils.readJsonArrayAsset(context.getApplicationContext(), "calllogclassifyconfig.json");

        LogHelper.logInfo(TAG, "calllogclassifyconfig jsonArray" + jsonArray.toString());
        ArrayList telList = classifier.parseClassifyGroups(
                jsonArray
        );

        LogHelper.logInfo(TAG, "delSpecTempSms  telList.size()" + telList.size());

        classifier.createTempOwnPhoneTypeTable();
        //表中已有数据时不再插入分类
        long startTime2 = System.currentTimeMillis();
        // The cursor serves only for its row count and is closed right after; if rawQuery returns
        // null, nothing is inserted.
        Cursor curr = DbManager.getInstance().getDatabase().rawQuery("select  * from temp_own_phone_type_calllog", null);
        if (curr != null && curr.getCount() <= 0) {
            long startInsertTime = System.currentTimeMillis();
            classifier.insertClassifyRows(telList, DbManager.getInstance().getDatabase());
            long endInsertTime = System.currentTimeMillis();
            LogHelper.logInfo(TAG, "delSpecTempCalllogTime insertTelClassifyToDb2" +
                    " spend time:" + (endInsertTime - startInsertTime));
        }
        if (curr != null)
            curr.close();

        ArrayList tempOwnPhoneTypes = classifier.queryTempOwnPhoneTypes();
        int currProgress = 0;
        if (tempOwnPhoneTypes != null && tempOwnPhoneTypes.size() > 0) {

            for (int i = 0; i < tempOwnPhoneTypes.size(); i++) {
                // In SQL, || binds tighter than LIKE, so the pattern is '400%' joined to the
                // rule's address: for address 123 it is '400%123', matching numbers that start
                // with 400 and end in 123, besides exact matches. The update has no data_type
                // condition, so a later rule row can overwrite the type an earlier one set for the
                // same number.
                String updateDataType = "update temp_calllog set data_type = ? where number = ? or number like '400%' || ?";
                LogHelper.logInfo(TAG, "delSpecTempCallLog  update sql = " + updateDataType);
                DbManager.getInstance().getDatabase().execSQL(updateDataType, new Object[] {
                        ((TempOwnPhoneType) tempOwnPhoneTypes.get(i)).dataType,
                        ((TempOwnPhoneType) tempOwnPhoneTypes.get(i)).address,
                        ((TempOwnPhoneType) tempOwnPhoneTypes.get(i)).address });
                // The reporting step is max(1, ceil(size/6)). With 30 rows the step is 5, giving reports
                // at i = 0, 5, …, 25, which is six calls. With fewer than 6 rows, every row
                // reports.
                if (i % Math.max(1, (tempOwnPhoneTypes.size() + 5) / 6) == 0) {
                    if (progress != null) {
                        // Reports use a fixed total of 11. This loop makes at most six calls and
                        // four follow it, so the last report reaches at most 10.
                        progress.onProgress(++currProgress,
                                11);
                    }
                }
            }
        }

        // Numbers starting with 100 that the rule updates left at the DEFAULT type are marked C100
        // first.
        ArrayList<TempCalllog> c100List = getDefault100Calllogs();
        if (c100List != null && c100List.size() > 0) {
            markCallLogsByType(c100List, ARRANGETYPE.C100.toInt());
        }

        if (progress != null) {
            progress.onProgress(++currProgress,
                    11);
        }
        long savedStart = System.currentTimeMillis();
        ArrayList<TempCalllog> savedList = getSavedTempCalllogs();
        if (savedList != null && savedList.size() > 0) {
            markCallLogsByType(savedList, ARRANGETYPE.SAVED.toInt());
        }

        if (progress != null) {
            progress.onProgress(++currProgress,
                    11);
        }
        long savedEnd = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempCalllogTime getSavedTempCalllog spend time:" + (savedEnd - savedStart));

        long strangerStart = System.currentTimeMillis();
        // The query returns every number still at the DEFAULT type. Those failing isMobileNumber
        // keep that type and are picked up by getOtherCalllogs below.
        ArrayList<TempCalllog> strangerLogs = getStrangerCalllogs();
        ArrayList<TempCalllog> tempStranger = new ArrayList<>();
        //校验是否合法手机号码，合法号码标记为 STRANGER
        if (strangerLogs != null) {
            for (int i = 0; i < strangerLogs.size(); i++) {
                if (classifier.isMobileNumber(strangerLogs.get(i).number)) {
                    tempStranger.add(strangerLogs.get(i));
                }
            }
        }

        if (progress != null) {
            progress.onProgress(++currProgress
                    , 11);
        }
        long strangerEnd = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempCalllogTime tempStranger spend time:" + (strangerEnd - strangerStart));

        if (tempStranger != null && tempStranger.size() > 0) {
            markCallLogsByType(tempStranger, ARRANGETYPE.STRANGER.toInt());
        }

        // Run after the STRANGER update, this query sees only rows still at the DEFAULT data_type
        // and operation_type, and marking them DEFAULT also sets their operation_type to DEL.
        ArrayList<TempCalllog> otherlist = getOtherCalllogs();
        if (otherlist != null && otherlist.size() > 0) {
            markCallLogsByType(otherlist, ARRANGETYPE.DEFAULT.toInt());
        }

        if (progress != null) {
            progress.onProgress(++currProgress
                    , 11);
        }
        long endTime = System.currentTimeMillis();
        // The logged time starts at strangerStart, so it covers only the last two steps.
        LogHelper.logInfo(TAG, "delSpecTempCalllogTime spend time:" + (endTime - strangerStart));

    }

    //给需要标记的通话记录更新 data_type
    private static void markCallLogsByType(ArrayList<TempCalllog> temps, int archiveType
    ) {
        // Builds one UPDATE with every number in an IN list. Only rows whose data_type is still 0
        // change, so a row typed by an earlier step keeps its type. For the DEFAULT type, the rows
        // also get the DEL operation_type.
        if (temps == null || temps.size() < 1) return;

        Log.d(TAG, "delSpecTempCalllogByClassify temps size:" + temps.size() + ","
                + "type=" + archiveType);

        StringBuffer sb = new StringBuffer("");
        sb.append("update temp_calllog").append(" ");
        sb.append("set ");
        if (archiveType == ARRANGETYPE.DEFAULT.toInt()) {
            sb.append("operation_type=" + ArrangeOperationType.TYPE.DEL.toInt()).append(", ");
        }
        sb.append("data_type=" + archiveType).append(" ");
        sb.append("where data_type=0 and temp_calllog.number in (");
        for (int i = 0; i < temps.size(); i++) {
            String number = temps.get(i).number;
            if (number != null) {
                // Single quotes are doubled to stay inside the SQL literal, so a'b becomes 'a''b';
                // a null number is appended as the text null in quotes.
                number = number.replace("'", "''");
            }
            // The comma goes before every number but the first; for two numbers the clause ends in
            // ('a','b');.
            if (i == 0) {
                sb.append("'" + number + "'");
            } else {
                sb.append(",'" + number + "'");
            }
        }
        sb.append(");");
        Log.d(TAG, "delSpecTempCalllogByClassify sql:" + sb.toString());
        DbManager.getInstance().execCalllogSql(sb.toString());

    }

    private static ArrayList<TempCalllog> getSavedTempCalllogs() {
        // Joins temp_contact with one temp_calllog row per number. It keeps call numbers still at
        // data_type 0 that appear inside a non-empty contact number with dashes removed, either as
        // they are, with +86 removed, or with +86 put in front. Contact 138-1234-5678 matches call
        // numbers 13812345678 and +8613812345678. A number that matches several contacts comes
        // back once per contact.
        String sql = " select b2.* from temp_contact a,(select b.* from temp_calllog b group by b.number) b2 where b2.data_type = 0 and a.phonenumber!=''  and (replace(a.phonenumber, '-', '') like '%'||b2.number||'%'  or replace(a.phonenumber, '-', '') like '%'||replace(b2.number, '+86', '')||'%' or replace(a.phonenumber, '-', '') like '%+86'||b2.number||'%') ";
        return DbManager.getInstance().queryCalllogs(sql);
    }

    /**
     * 获取陌生
     */
    private static ArrayList<TempCalllog> getStrangerCalllogs() {
        // Same filter as getOtherCalllogs; classifyCallLogs calls it before the STRANGER mark, so
        // it still includes numbers that are not mobile numbers.
        StringBuffer buffer = new StringBuffer(baseSql);
        buffer.append("where ");
        buffer.append("a.data_type=" + ARRANGETYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("group by a.number  ");
        Log.d(TAG, "CalllogStranger ："+buffer.toString());
        ArrayList<TempCalllog> strangerList = DbManager.getInstance().queryCalllogs(buffer.toString());
        return strangerList;
    }

    /**
     * 返回其它
     *
     * @return
     */
    private static ArrayList<TempCalllog> getOtherCalllogs() {
        StringBuffer buffer = new StringBuffer(baseSql);
        buffer.append("where ");
        buffer.append("a.data_type=" + ARRANGETYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("and a.operation_type=" + ArrangeOperationType.TYPE.DEFAULT.toInt())
                .append(" ");
        buffer.append("group by a.number  ");
        Log.d(TAG, "CalllogOther： "+buffer.toString());
        ArrayList<TempCalllog> otherList = DbManager.getInstance().queryCalllogs(buffer.toString());
        return otherList;
    }

    public static int getC400ToDelCount() {
        // Counts like getDefaultToDelCount, one row per call-log entry, but for the C400
        // data_type.
        StringBuffer countBuffer = new StringBuffer(baseSql);
        countBuffer.append("where ");
        countBuffer.append("a.data_type in(");
        countBuffer.append("" + ARRANGETYPE.C400.toInt());
        countBuffer.append(");");
        Log.d(TAG, "getDefaultToDelCount sql:" + countBuffer.toString());
        int count = DbManager.getInstance().countRows(countBuffer.toString());
        return count;
    }

    private static ArrayList<TempCalllog> getDefault100Calllogs() {
        // The pattern 100% selects numbers that begin with 100.
        return getDefaultTempCalllogs("100%");
    }

}
