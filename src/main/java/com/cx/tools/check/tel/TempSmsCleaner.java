/*
 * Relabels rows of the temp_sms table in a fixed sequence and offers counts by data_type.
 * deleteSpecTempSms first fills temp_own_phone_type from a bundled JSON asset when that table is
 * empty, then applies those address rules to temp_sms. It then relabels messages from 100-prefixed
 * numbers, from numbers found in temp_contact, from mobile-number strangers and finally the
 * remaining default rows, reporting progress as it goes. The private query helpers build SQL
 * strings and read rows through DbManager, and deleteByClassify writes the new data_type back by
 * row id. The 100-prefix, stranger and remaining steps all select rows at the default data_type
 * and operation_type, so running them in this order decides which label a message ends up with.
 */
package com.cx.tools.check.tel;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempSms;
import com.cx.tools.check.tel.entry.TempSms.ARRANGETYPE;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class TempSmsCleaner {

    private static final String TAG = TempSmsCleaner.class.getSimpleName();

    /**
     * Shared prefix for the queries below; each one appends its where clause after the trailing
     * space and gets full temp_sms rows back.
     */
    private static String BASE_SQL = "select a.* from temp_sms a ";

    /**
     * Counts rows labelled S1065 or S1069 by putting both int codes into one in(...) list.
     */
    public static int countToDelete() {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type in(");
        sql.append(ARRANGETYPE.S1065.toInt());
        sql.append(","+ARRANGETYPE.S1069.toInt());
        sql.append(");");
        Log.d(TAG, "getDefaultToDelCount sql:" + sql.toString());
        return DbManager.getInstance().countRows(sql.toString());
    }

    /**
     * Finds rows still at the default data_type and operation_type whose address matches the
     * argument as a LIKE pattern, so % and _ in it act as wildcards. Single quotes are doubled so
     * the literal stays closed, e.g. a'b becomes 'a''b'.
     */
    private static ArrayList<TempSms> queryDefaultByAddress(String address) {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type=" + ARRANGETYPE.DEFAULT.toInt()).append(
                " ");
        sql
                .append("and a.operation_type="
                        + ArrangeOperationType.TYPE.DEFAULT.toInt()).append(
                " ");
        sql.append("and a.address like ").append("'" + address.replace("'", "''") + "'").append(
                ";");
        return DbManager.getInstance().querySms(sql.toString());
    }

    /**
     * Runs the whole relabel pass on the caller's thread. The callback may be null, and ctx is
     * used only to read the asset. The step counter rises by one per callback: up to six calls
     * during the rule loop, then one after the loop and one after each of the four relabel steps.
     */
    public static void deleteSpecTempSms(ProgressCallback callback, Context ctx){
        long  t1 = System.currentTimeMillis();

        long  s1 = System.currentTimeMillis();
        PhoneClassifier dealPc = new PhoneClassifier();
        dealPc.createTempTable();
        long  e1 = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime creatTableTempOwnPhoneType spend time:" + ( e1 - s1 ) );

        long  s2 = System.currentTimeMillis();
        Cursor exitCursor = DbManager.getInstance().getDatabase().rawQuery("select  * from temp_own_phone_type",
                null);
        // The asset is parsed and inserted only when the rule table has no rows, so the rules load
        // once and later runs reuse them. A null cursor skips loading entirely.
        if (exitCursor != null && exitCursor.getCount() <= 0) {
            long sReadFile = System.currentTimeMillis();
            JSONArray jsonArray = FileUtils.readJsonArrayAsset(ctx.getApplicationContext(), "smsclassifyconfig.json");
            long eReadFile = System.currentTimeMillis();
            LogHelper.logInfo(TAG, "delSpecTempSmsTime readFileJSONArrayAsset spend time:" + ( eReadFile - sReadFile ) );
            LogHelper.logInfo(TAG, "delSpecTempSms jsonArray"+ jsonArray );

            long sGetSmsList = System.currentTimeMillis();
            ArrayList<ClassifyGroup> cgList = dealPc.parseClassifyJson(jsonArray);
            long eGetSmsList = System.currentTimeMillis();
            LogHelper.logInfo(TAG, "delSpecTempSmsTime getSmSList spend time:" + (eGetSmsList - sGetSmsList));

            long sInsertSms = System.currentTimeMillis();
            dealPc.insertClassifyToDb(cgList, DbManager.getInstance().getDatabase());
            long eInsertSms = System.currentTimeMillis();
            LogHelper.logInfo(TAG, "delSpecTempSmsTime insertSmsClassifyToDb spend time:" + (eInsertSms - sInsertSms));
        }

       // The cursor is closed whether or not loading ran, since only its row count was needed.
       if (exitCursor != null) {
            exitCursor.close();
        }
        long  e2 = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime readFile+insertSms Total spend time:" + ( e2 - s2 ) );


        //修复分类出错的短信 des:temp_sms data_type
        System.currentTimeMillis();
        ArrayList<TempOwnPhoneType> tempOwnPhoneTypeList = dealPc.queryTempOwnPhoneTypes();
        LogHelper.logInfo(TAG, "delSpecTempSms  tempOwnPhoneTypeList.size()" + tempOwnPhoneTypeList.size());
        int callbackStep = 0;
        for ( int i =0 ;i < tempOwnPhoneTypeList.size(); i++) {
            // Sets the rule's data_type on rows with exactly the rule address, and on rows whose
            // address matches '106%' followed by the rule address, because || binds tighter than
            // LIKE; e.g. rule address 12345 gives the pattern 106%12345. This update ignores the
            // current data_type, and a later rule overwrites an earlier one on rows both match.
            String dealBadDataSql = "update temp_sms set data_type = ? where address = ?"
                    + " or address like '106%' || ?";
            DbManager.getInstance().getDatabase().execSQL(dealBadDataSql, new Object[] {
                    tempOwnPhoneTypeList.get(i).dataType,
                    tempOwnPhoneTypeList.get(i).address,
                    tempOwnPhoneTypeList.get(i).address });

            // Spaces the loop's reports about six apart. The stride is the size divided by six and
            // rounded up: 12 rules give stride 2 and reports at i = 0, 2, 4, 6, 8, 10, and 7 rules
            // give stride 2 and four reports. From 1 to 6 rules the stride is 1, so every rule
            // reports.
            if (i % Math.max(1, (tempOwnPhoneTypeList.size() + 5) / 6) == 0) {
                callbackStep++;
                if (callback != null) {
                    callback.onProgress(callbackStep, 12);
                }
            }
        }
        // This step marks the end of the rule loop, so it is reported even when there were no
        // rules.
        callbackStep++;
        if (callback != null) {
            callback.onProgress(callbackStep, 12);
        }

        System.currentTimeMillis();
        // messages from numbers starting with 100
        long s100 = System.currentTimeMillis();
        // Runs before the stranger and remaining-default steps, which query the same default-type,
        // default-operation rows.
        ArrayList<TempSms> s100s = queryS100();
        if (s100s != null && s100s.size() > 0) {
            deleteByClassify(s100s, ARRANGETYPE.S100.toInt());
        }
        callbackStep++;
        if (callback != null) {
            callback.onProgress(callbackStep, 12);
        }
        long e100 = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime s100 spend time:" + ( e100 - s100 ) );

        // messages from saved contacts
        long sSaved = System.currentTimeMillis();
        ArrayList<TempSms> savedTemps = querySaved();
        long eSaved = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime saved getSavedTempSms spend time:" + ( eSaved - sSaved ) );

        long sDelSaved = System.currentTimeMillis();
        // querySaved returns null when no contact matched, which this check covers.
        if (savedTemps != null && savedTemps.size() > 0) {
            deleteByClassify(savedTemps, ARRANGETYPE.SAVED.toInt());
        }
        long eDelSaved = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime saved delSpecTempSmsByClassify  spend time:" + ( eDelSaved - sDelSaved ) );
        callbackStep++;
        if (callback != null) {
            callback.onProgress(callbackStep, 12);
        }

       // 处理陌生人
        long  sStranger = System.currentTimeMillis();
        ArrayList<TempSms> tempstranger = new ArrayList<TempSms>();
        ArrayList<TempSms> strangers = queryStrangers();
        if (strangers != null) {
            for (int i = 0; i < strangers.size(); i++) {
                // Only default rows whose address passes isMobileNumber become STRANGER; the rest
                // are left for the final step.
                if(dealPc.isMobileNumber(strangers.get(i).address)){
                    TempSms t = strangers.get(i);
                    tempstranger.add(t);
                    LogHelper.logInfo(TAG, "tempstranger.get(i).address = " + strangers.get(i).address);
                }
            }
        }
        if (tempstranger != null && tempstranger.size() > 0) {
            deleteByClassify(tempstranger, ARRANGETYPE.STRANGER.toInt());
        }
        callbackStep++;
        if (callback != null) {
            callback.onProgress(callbackStep, 12);
        }
        long  eStranger = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime tempstranger spend time:" + ( eStranger - sStranger ) );


        // remaining default messages
        long mDefault = System.currentTimeMillis();
        // Whatever default rows the earlier updates left are kept at DEFAULT, but deleteByClassify
        // also sets their operation_type to DEL.
        ArrayList<TempSms> mdefaults = queryDefaultOthers();
        if (mdefaults != null && mdefaults.size() > 0) {
            deleteByClassify(mdefaults, ARRANGETYPE.DEFAULT.toInt());
        }
        callbackStep++;
        if (callback != null) {
            callback.onProgress(callbackStep, 12);
        }
        long eDefault = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime mdefault spend time:" + ( eDefault - mDefault ) );

        long  t2 = System.currentTimeMillis();
        LogHelper.logInfo(TAG, "delSpecTempSmsTime spend time:" + ( t2 - t1 ) );


    }

    /**
     * Writes dataType onto each listed row by _id, and for DEFAULT also sets operation_type to
     * DEL. The update first runs once per batch of up to 500 ids joined with OR, then once more
     * with all ids in a single IN list; e.g. 1200 rows give batch updates of 500, 500 and 200,
     * followed by one update covering all 1200.
     */
    private static void deleteByClassify(ArrayList<TempSms> temps,int dataType) {
        if (temps != null && temps.size() > 0) {
            LogHelper.logInfo(TAG, "delSpecTempSmsByClassify temps size:" + temps.size() + ",type="+dataType );
            StringBuffer sql = new StringBuffer("");
            sql.append("update temp_sms").append(" ");
            sql.append("set ");
            if (dataType == ARRANGETYPE.DEFAULT.toInt()) {
                sql.append("operation_type=" + ArrangeOperationType.TYPE.DEL.toInt()).append(", ");
            }
            sql.append("data_type=" + dataType).append(" ");
            sql.append("where ");
            // run the update in batches of at most 500 ids
            StringBuffer subSql = new StringBuffer();
            int size = temps.size();
            int count = 0;
            for (int i = 0; i < size; i++) {
                // A full batch starts a fresh OR chain. Meanwhile sql still ends in "where " and
                // serves as the prefix for every batch.
                if (count == 500) {
                    subSql = new StringBuffer();
                    count = 0;
                }

                if (count == 0) {
                    subSql.append(" _id = " + temps.get(i).id);
                } else {
                    subSql.append(" or _id = " + temps.get(i).id);
                }

                count++;

                // Executes at every 500th id and at the last id, so a final partial batch is also
                // written.
                if (count == 500 || i == size -1) {
                    DbManager.getInstance().execSmsSql(sql.toString() + subSql.toString());
                }

            }
            // The IN list is appended to sql only after the batch loop, so the prefix the batches
            // used never contained it.
            sql.append("_id in(");
            for (int i = 0; i < temps.size(); i++) {
                if (i == 0) {
                    sql.append(temps.get(i).id);
                } else {
                    sql.append(","
                            + temps.get(i).id);
                }
            }
            sql.append(");");
            Log.d(TAG, "delSpecTempSmsByClassify sql:" + sql.toString());

                DbManager.getInstance().execSmsSql(sql.toString());
        }
    }


    /**
     * Counts rows labelled S400, using the same query shape as countToDelete with a single code.
     */
    public static int countS400() {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type in(");
        sql.append(""+ARRANGETYPE.S400.toInt());
        sql.append(");");
        Log.d(TAG, "getDefaultToDelCount sql:" + sql.toString());
        return DbManager.getInstance().countRows(sql.toString());
    }

    /**
     * Counts rows at DEFAULT data_type whatever their operation_type, including rows the final
     * step marked DEL.
     */
    public static int countDefault() {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type in(");
        sql.append(""+ARRANGETYPE.DEFAULT.toInt());
        sql.append(");");
        Log.d(TAG, "getDefaultToDelCount sql:" + sql.toString());
        return DbManager.getInstance().countRows(sql.toString());
    }

    private static ArrayList<TempSms> queryS100() {
        // The pattern 100% matches any address beginning with 100.
        return queryDefaultByAddress("100%");
    }

    /**
     * Returns null when no contact matches; otherwise returns all temp_sms rows that share an
     * address with a matched thread. The first query keeps one row per thread_id and requires that
     * row's data_type to be 0. It matches a thread when a contact number, with dashes removed,
     * contains the address, the address without +86, or +86 followed by the address; e.g. contact
     * 138-0000-1111 matches address +8613800001111. An address matched by several contacts appears
     * more than once, so its rows are fetched again.
     */
    private static ArrayList<TempSms> querySaved() {
        ArrayList<TempSms> saveds = new ArrayList<TempSms>();
        ArrayList<TempSms> contactSms = DbManager
                .getInstance()
                .querySms(
                        "select b2.* from temp_contact a,(select b.* from temp_sms b group by b.thread_id) b2  where b2.data_type = 0 and a.phonenumber!=''  and (replace(a.phonenumber, '-', '') like '%'||b2.address||'%'  or replace(a.phonenumber, '-', '') like '%'||replace(b2.address, '+86', '')||'%' or replace(a.phonenumber, '-', '') like '%+86'||b2.address||'%')");
        if (contactSms == null || contactSms.size() == 0) {
            return null;
        }
        // query the messages of all matched addresses in batches of at most 500
        StringBuffer sql = new StringBuffer();
        int size = contactSms.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (count == 500) {
                sql = new StringBuffer();
                count = 0;
            }

            // String.valueOf turns a null address into the text null, and doubling the quotes
            // keeps each literal closed.
            String address = String.valueOf(contactSms.get(i).address).replace("'", "''");
            if (count == 0) {
                sql.append("address='" + address + "'");
            } else {
                sql.append(" or address='" + address + "'");
            }

            count++;

            // Each full batch of 500 addresses, and the final partial batch, runs its own query
            // and adds its rows to the result.
            if (count == 500 || i == size -1) {
                ArrayList<TempSms> temps = DbManager.getInstance().querySms("select * from temp_sms where " + sql.toString());
                if (temps != null) {
                    saveds.addAll(temps);
                    temps = null;
                }
            }

        }
        return saveds;
    }

    /**
     * Returns every row at the default data_type and operation_type; the caller keeps only those
     * that pass isMobileNumber.
     */
    private static ArrayList<TempSms> queryStrangers() {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type=" + ARRANGETYPE.DEFAULT.toInt()).append(
                " ");
        sql
                .append("and a.operation_type="
                        + ArrangeOperationType.TYPE.DEFAULT.toInt()).append(
                " ");

        Log.d(TAG, "陌生人 ：" + sql.toString());
        return DbManager.getInstance().querySms(sql.toString());
    }

    /**
     * Uses the same filter as queryStrangers but is called last, so it returns whatever still
     * holds these values after the earlier updates.
     */
    private static ArrayList<TempSms> queryDefaultOthers() {
        StringBuffer sql = new StringBuffer(BASE_SQL);
        sql.append("where a.data_type=" + ARRANGETYPE.DEFAULT.toInt()).append(
                " ");
        sql
                .append("and a.operation_type="
                        + ArrangeOperationType.TYPE.DEFAULT.toInt()).append(
                " ");

        Log.d(TAG, "其他 = 默认  ：" + sql.toString());
        return DbManager.getInstance().querySms(sql.toString());
    }


}
