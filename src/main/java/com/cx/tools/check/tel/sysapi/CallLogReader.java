/*
 * Reads the device call log through the content provider into TempCalllog records. queryCallLogs
 * gets a cursor from queryCallLogCursor, passes each row to readCallLog, keeps the non-null
 * results and closes the cursor when done. Both query methods return null rather than an empty
 * result when the provider gives nothing.
 */
package com.cx.tools.check.tel.sysapi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import com.cx.tools.check.tel.StringUtils;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempCalllog;

import java.util.ArrayList;

public class CallLogReader {

    private static final String[] CALL_LOG_PROJECTION = new String[]{
      /*  0 */CallLog.Calls._ID,
      /*  1 */CallLog.Calls.TYPE,
      /*  2 */CallLog.Calls.DATE,
      /*  3 */CallLog.Calls.NUMBER,
      /*  4 */CallLog.Calls.DURATION,
      /*  5 */CallLog.Calls.NEW,
    };

    public static TempCalllog readCallLog(Cursor cursor) {
        TempCalllog temp = new TempCalllog();
        // id
        int idIndex = cursor.getColumnIndex(CallLog.Calls._ID);
        // date
        int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
        // number
        int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);

        // rows that carry a message id are skipped
        int smsIdIndex = cursor.getColumnIndex("messageid");
        // A row is read only when the messageid column's index is not positive or its value is
        // empty; other rows return null so queryCallLogs drops them.
        if (smsIdIndex <= 0 || TextUtils.isEmpty(cursor.getString(smsIdIndex))) {
            temp.id = cursor.getInt(idIndex);
            temp.date = cursor.getLong(dateIndex);

            String number = cursor.getString(numberIndex);
            // Empty numbers and the "-1" value are stored as "", so callers see one empty form.
            if (StringUtils.isEmpty(number) || number.equals("-1")) {
                number = "";
            }
            temp.number = number;

            temp.operationType = ArrangeOperationType.TYPE.DEFAULT.toInt();
            temp.arrangeType = TempCalllog.ARRANGETYPE.DEFAULT.toInt();
        } else {
            temp = null;
        }

        return temp;
    }

    public static ArrayList<TempCalllog> queryCallLogs(Context context) {
        ArrayList<TempCalllog> temps = new ArrayList<>();
        Cursor cursor = queryCallLogCursor(context);
        // No cursor or no rows yields null, not an empty list, so callers must check for null.
        if (cursor == null || cursor.getCount() <= 0) return null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    TempCalllog calllog = readCallLog(cursor);
                    if (calllog != null) {
                        temps.add(calllog);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception mid-scan is printed and the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temps;
    }

    public static Cursor queryCallLogCursor(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) return null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse("content://call_log/calls"), null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query asks for every column with no filter or sort; an empty cursor is closed here
        // before returning null, so only a cursor with rows reaches the caller, who must close it.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            return null;
        }
        else return cursor;
    }
}
