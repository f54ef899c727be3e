package com.cx.tools.check.tel.sysapi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.cx.tools.check.tel.StringUtils;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempSms;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SmsReader {

    private static final String TAG = SmsReader.class.getSimpleName();

    private static final String[] SMS_PROJECTION = new String[]{
      /*  0 */ Telephony.Sms._ID,
      /*  1 */ Telephony.Sms.THREAD_ID,
      /*  2 */ Telephony.Sms.ADDRESS,
      /*  3 */ Telephony.Sms.DATE
    };

    public static Cursor querySmsCursor(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) return null;
        Cursor cursor = null;
        try {
            // Only id, thread id, address and date are requested, with no filter and no sort
            // order; a failed query is printed and treated as no cursor.
            cursor = resolver.query(Uri.parse("content://sms/"),
                    SMS_PROJECTION, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) return null;
        // An empty cursor is closed here so the caller only ever receives one with rows, which it
        // must close.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        else return cursor;
    }

    public static TempSms readSms(Cursor cursor) {
        TempSms temp = new TempSms();
        // id
        int idIndex = cursor.getColumnIndex(Telephony.Sms._ID);
        // thread id
        int threadIdIndex = cursor.getColumnIndex(Telephony.Sms.THREAD_ID);
        // address
        int addressIndex = cursor.getColumnIndex(Telephony.Sms.ADDRESS);
        // date
        int dateIndex = cursor.getColumnIndex(Telephony.Sms.DATE);

        String time = cursor.getString(dateIndex);
        // Rows whose date text is empty or has a non-digit character, e.g. "1.5", are rejected
        // with null before anything else is read.
        if (TextUtils.isEmpty(time) || !isNumeric(time)) {
            return null;
        }

        temp.id = cursor.getInt(idIndex);
        temp.threadId = cursor.getInt(threadIdIndex);

        String address = cursor.getString(addressIndex);
        // A real address loses every space and every "+86", e.g. "+86 123 45" becomes "12345";
        // "-1" is kept unchanged, and an address StringUtils.isEmpty reports empty becomes "".
        if (!StringUtils.isEmpty(address) && !address.equals("-1")) {
            address = address.replaceAll(" ", "");
            address = address.replace("+86", "");
        } else if (StringUtils.isEmpty(address)) {
            address = "";
        }
        temp.address = address;
        temp.date = cursor.getLong(dateIndex);

        temp.operationType = ArrangeOperationType.TYPE.DEFAULT.toInt();
        temp.arrangeType = TempSms.ARRANGETYPE.DEFAULT.toInt();

        return temp;
    }

    /**
     * Matches zero or more ASCII digits over the whole string, so "" counts as numeric; readSms
     * screens out empty text first.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static ArrayList<TempSms> querySmsList(Context context) {
        ArrayList<TempSms> temps = new ArrayList<>();
        Cursor cursor = querySmsCursor(context);
        // No cursor yields null; a failure mid-scan is printed and the records read so far are
        // returned.
        if (cursor == null || cursor.getCount() <= 0) return null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    TempSms sms = readSms(cursor);
                    if (sms != null) {
                        temps.add(sms);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return temps;
    }
}
