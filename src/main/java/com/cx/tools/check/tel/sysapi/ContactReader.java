/*
 * Builds one TempContact per contact from the contacts provider. queryContacts first collects
 * every contact id, then reads every Data row (id, contact id, MIME type, DATA1, DATA2) sorted by
 * contact id into ContactRow objects, groups them by contact id, and calls buildContact for each
 * id in the order the ids came back. buildContact keeps only the display name and the phone
 * numbers, which buildPhoneItem cleans and joinNumbers joins with ";". Failed queries are printed
 * and leave partial or empty results instead of throwing.
 */
package com.cx.tools.check.tel.sysapi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.cx.tools.check.tel.StringUtils;
import com.cx.tools.check.tel.entry.ArrangeOperationType;
import com.cx.tools.check.tel.entry.TempContact;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactReader {

    private static final String TAG = ContactReader.class.getSimpleName();

    /**
     * Column set for the Data query; queryContacts still looks each column up by name rather than
     * by these positions.
     */
    private static final String[] CONTACT_DATA_PROJECTION = new String[]{
      /*  0 */ContactsContract.Data._ID,
      /*  1 */ContactsContract.Data.CONTACT_ID,
      /*  2 */ContactsContract.Data.MIMETYPE,
      /*  3 */ContactsContract.Data.DATA1,
      /*  4 */ContactsContract.Data.DATA2
    };

    /**
     * Returns null when rows is null, as for a contact id with no Data rows, or when
     * StringUtils.isEmpty rejects the id.
     */
    public static TempContact buildContact(Integer contactId, ArrayList<ContactRow> rows) {
        if (StringUtils.isEmpty(contactId) || rows == null) {
            return null;
        }
        TempContact contact = new TempContact();

        String name = null;
        ArrayList<ContactsAttrItem> phoneItems = new ArrayList<>();

        for (ContactRow row : rows) {
            // Row types missing from ContactMimeTypes get -1, which matches no case and is
            // ignored.
            int mimeTypeId = -1;
            if (ContactMimeTypes.mimeTypeIds.get(row.mimeType) != null) {
                mimeTypeId = ContactMimeTypes.mimeTypeIds.get(row.mimeType);
            }
            switch (mimeTypeId) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    // Phone rows keep their Data order; empty numbers give no item.
                    ContactsAttrItem item = buildPhoneItem(row);
                    if (item != null) {
                        phoneItems.add(item);
                    }
                    break;
                case 6:
                    // A later name row overwrites an earlier one, so the last name row seen wins;
                    // with none, name stays null.
                    name = getDisplayName(row);
                    break;
                case 7:
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    break;
                case 11:
                    break;
                case 12:
                    break;
                case 13:
                    break;
            }
        }
        contact.id = contactId;
        contact.name = name;
        contact.numbers = joinNumbers(phoneItems);
        contact.operationType = ArrangeOperationType.TYPE.DEFAULT.toInt();
        contact.arrangeType = TempContact.ARRANGETYPE.DEFAULT.toInt();

        return contact;
    }

    /**
     * Returns DATA1 of a name row as is, logging it at debug level.
     */
    private static String getDisplayName(ContactRow row) {
        String displayName;
        displayName = row.value;
        Log.d(TAG, "data1=" + row.value);
        return displayName;
    }

    /**
     * Collects the _ID of every contact in provider order; a null cursor or read error is printed
     * and the ids gathered so far are returned, possibly none.
     */
    public static ArrayList<Integer> queryContactIds(Context context) {
        ArrayList<Integer> contactIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            if (cursor.moveToFirst()) {
                do {
                    contactIds.add(cursor.getInt(idIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactIds;
    }

    /**
     * Buckets rows by contact id while keeping each bucket in input order, e.g. rows for contacts
     * 4, 4, 7 give {4=[r1, r2], 7=[r3]}.
     */
    private static HashMap<Integer, ArrayList<ContactRow>> groupByContactId(ArrayList<ContactRow> rows) {
        HashMap<Integer, ArrayList<ContactRow>> map = new HashMap<>();
        ArrayList<ContactRow> groupRows;
        for (ContactRow row : rows) {
            groupRows = map.get(row.contactId);
            if (groupRows == null) {
                groupRows = new ArrayList<>();
                groupRows.add(row);
                map.put(row.contactId, groupRows);
            } else {
                groupRows.add(row);
            }
        }
        return map;
    }

    /**
     * Turns a phone Data row into a type/number item: DATA2 becomes the type and DATA1 the number.
     */
    private static ContactsAttrItem buildPhoneItem(ContactRow row) {
        String number;
        String type;
        ContactsAttrItem item = new ContactsAttrItem();
        type = row.label;
        number = row.value;
        if (!StringUtils.isEmpty(number)) {
            // Spaces and semicolons are stripped; semicolons must go because joinNumbers uses ";"
            // as the separator, e.g. "12 34;" becomes "1234".
            number = number.replace(" ", "");
            number = number.replace(";", "");
            // A missing type label defaults to "7".
            if (StringUtils.isEmpty(type)) type = "7";
            Log.d(TAG, "getPhoneNumber,type=" + type + ",number=" + number);
            item.setType(type);
            item.setData(number);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Joins trimmed numbers in list order with ";", e.g. ["123", " 456 "] gives "123;456"; a null
     * or empty list gives null.
     */
    private static String joinNumbers(ArrayList<ContactsAttrItem> items) {
        String numbers = null;
        if (items != null && items.size() > 0) {
            for (int i = 0, size = items.size(); i < size; i++) {
                if (StringUtils.isEmpty(numbers)) {
                    numbers = items.get(i).getData().trim();
                } else {
                    numbers = numbers + ";" + items.get(i).getData().trim();
                }
            }
        }
        return numbers;
    }

    public static ArrayList<TempContact> queryContacts(Context context) {
        ArrayList<TempContact> temps = new ArrayList<>();
        ArrayList<Integer> contactIds = queryContactIds(context);
        ArrayList<ContactRow> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();

            // Reads only the projected columns of every Data row, sorted by contact id ascending.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, CONTACT_DATA_PROJECTION, null, null, "contact_id ASC");
            if (cursor != null && cursor.getCount() >= 0) {
                Log.d(TAG, "cursor  size =" + cursor.getCount());
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up again on each row; _ID here names the same
                        // "_id" column as Data._ID.
                        int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        int contactIdIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
                        int mimeTypeIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
                        int value = cursor.getColumnIndex(ContactsContract.Data.DATA1);
                        int type = cursor.getColumnIndex(ContactsContract.Data.DATA2);

                        ContactRow row = new ContactRow();
                        row.rowId = cursor.getInt(idIndex);
                        row.contactId = cursor.getInt(contactIdIndex);
                        row.mimeType = cursor.getString(mimeTypeIndex);
                        row.value = cursor.getString(value);
                        row.label = cursor.getString(type);
                        // A null DATA1 becomes "", so later steps never see a null value.
                        if (row.value == null) {
                            row.value = "";
                        }

                        rows.add(row);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A read error is printed and the rows collected so far are still grouped and built.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        HashMap<Integer, ArrayList<ContactRow>> projectArrangeMap = groupByContactId(rows);
        Log.d(TAG, "projectArrangeMap size = " + projectArrangeMap.size());

        // One entry per contact id, in id query order; an id with no Data rows adds a null entry,
        // since buildContact returns null for it.
        for (Integer contactId : contactIds) {
            TempContact contact = buildContact(contactId, projectArrangeMap.get(contactId));
            temps.add(contact);
        }
        Log.d(TAG, "temps size = " + temps.size());
        return temps;
    }
}
