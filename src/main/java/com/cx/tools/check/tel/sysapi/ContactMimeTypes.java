/*
 * Gives each contacts data MIME type string a small int id, filled once in the static block;
 * ContactReader.buildContact switches on these ids and acts on 5 (phone) and 6 (name) only.
 */
package com.cx.tools.check.tel.sysapi;

import java.util.HashMap;

public class ContactMimeTypes {

    public static HashMap<String, Integer> mimeTypeIds = new HashMap<>();
    static {
        // Ids run 1 to 14 in insertion order; adding a type needs a matching case in buildContact
        // to have any effect.
        mimeTypeIds.clear();
        mimeTypeIds.put("vnd.android.cursor.item/email_v2", 1);
        mimeTypeIds.put("vnd.android.cursor.item/im", 2);
        mimeTypeIds.put("vnd.android.cursor.item/postal-address_v2", 3);
        mimeTypeIds.put("vnd.android.cursor.item/photo", 4);
        mimeTypeIds.put("vnd.android.cursor.item/phone_v2", 5);
        mimeTypeIds.put("vnd.android.cursor.item/name", 6);
        mimeTypeIds.put("vnd.android.cursor.item/organization", 7);
        mimeTypeIds.put("vnd.android.cursor.item/nickname", 8);
        mimeTypeIds.put("vnd.android.cursor.item/group_membership", 9);
        mimeTypeIds.put("vnd.android.cursor.item/sip_address", 10);
        mimeTypeIds.put("vnd.android.cursor.item/contact_event", 11);
        mimeTypeIds.put("vnd.android.cursor.item/website", 12);
        mimeTypeIds.put("vnd.android.cursor.item/note", 13);
        mimeTypeIds.put("vnd.android.cursor.item/vnd.com.tencent.mobileqq.voicecall.profile", 14);
    }

}
