package com.cx.photo;

/**
 * Fields hold integer resource IDs, not the counts themselves; read them with
 * Resources.getInteger.
 */
public final class R$integer {
    public static final int cloud_max_storage = 2131492864;
    public static final int tidy_columns = 2131492865;
    public static final int tidy_columns_photo = 2131492866;
}
