/*
 * Robolectric tests of PhotoSearchDbHelper and of the data read back through it and
 * ImgSearchGroupLoader. Before each test, the static instance field of the helper is cleared by
 * reflection, so a test does not start from a helper object kept by an earlier one. The tests
 * check the tables and indexes of a new database. They check saving images and favourite groups by
 * month-day key, the lookup of a lunar-dated group, and the upgrade of a version 6 ImgQSDb.db to
 * version 8. image() writes a small file and builds the SearchMiddCommon record that saveCommons
 * stores.
 */
package com.cx.module.photo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.db.entry.SearchMiddCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The search database: created fresh or upgraded from an old version, and the favourite groups
 * kept in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchDbHelperTest {

    /**
     * Robolectric's application context; image() writes its files under its files directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshHelper() throws Exception {
        // setAccessible lets the reflective write succeed whatever access the field is declared
        // with; set(null, null) writes the static field, which has no receiver object.
        Field instance = PhotoSearchDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds one image record from a calendar date. For image(3, 2016, 10, 2) the ints passed are
     * 20161002, 0, 0, 201610 and 2016. The last argument is noon of that day in local time, in
     * seconds. day and month are then set on the record directly.
     */
    private SearchMiddCommon image(long id, int y, int m, int d) throws Exception {
        // The record's path must name a real file, so three bytes are written to img<id>.jpg
        // before the record is built.
        File file = new File(context.getFilesDir(), "img" + id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so the timestamp depends only
        // on the date and 12:00. The m - 1 is needed because Calendar months start at 0.
        c.clear();
        c.set(y, m - 1, d, 12, 0);
        SearchMiddCommon midd = new SearchMiddCommon(y * 10000 + m * 100 + d, 0, 0, y * 100 + m, y, null, null, 1,
                id, file.getAbsolutePath(), c.getTimeInMillis() / 1000);
        midd.day = d;
        midd.month = m;
        return midd;
    }

    /**
     * Checks sqlite_master for a table or index of this name with bound parameters. Any matching
     * row gives true. try-with-resources closes the cursor.
     */
    private static boolean exists(SQLiteDatabase db, String type, String name) {
        try (Cursor c = db.rawQuery("select name from sqlite_master where type=? and name=?", new String[]{type, name})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void freshDatabaseKeepsImagesAndFavouriteGroups() throws Exception {
        PhotoSearchDbHelper helper = PhotoSearchDbHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The nine tables that a new database has to contain after getWritableDatabase runs the
        // helper's creation.
        for (String table : new String[]{"anyliseTag", "middCommon", "location", "middLocation", "loveGroup", "middlove", "middUse", "secret_assistant", "secret_msg_list"}) {
            assertTrue(table, exists(db, "table", table));
        }
        assertTrue(exists(db, "index", "middCommon_path"));
        assertTrue(exists(db, "index", "middlove_path"));

        ArrayList<SearchMiddCommon> commons = new ArrayList<>();
        commons.add(image(1, 2015, 10, 1));
        commons.add(image(2, 2016, 10, 1));
        commons.add(image(3, 2016, 10, 2));
        helper.saveCommons(commons);

        // Every year's October 1st, as a group without a year asks for it.
        GroupSearchMiddCommon national = helper.queryCommonByDate(2, 1001);
        // 1001 is month 10, day 1. Images 1 (2015-10-01) and 2 (2016-10-01) match it, and image 3
        // (2016-10-02) does not, hence a size of 2.
        assertEquals(2, national.size());

        ArrayList<GroupSearchMiddCommon> rows = new ArrayList<>();
        rows.add(national);
        // The group uses the same key 1001 and dateType 2 as the query above, and the queried rows
        // are saved with it. A positive id means the insert succeeded.
        LoveGroup group = new LoveGroup("国庆", System.currentTimeMillis(), 1001);
        group.dateType = 2;
        long id = helper.saveLoveGroup(group, rows);
        assertTrue(id > 0);

        // The loader reads the saved group back through the context, so title and image count are
        // checked on what the database holds, not on the objects in memory.
        ArrayList<ImgSearchGroup> groups = new ImgSearchGroupLoader().load(context);
        assertEquals(1, groups.size());
        assertEquals("国庆", groups.get(0).title);
        assertEquals(2, groups.get(0).size());
        assertTrue(helper.queryLoveGroupTitles().contains("国庆"));
    }

    @Test
    public void newImageOfAFavouriteDayKeepsItsPrivacyTagInTheGroup() throws Exception {
        PhotoSearchDbHelper helper = PhotoSearchDbHelper.getInstance();
        LoveGroup group = new LoveGroup("国庆", System.currentTimeMillis(), 1001);
        group.dateType = 2;
        assertTrue(helper.saveLoveGroup(group, null) > 0);

        ArrayList<SearchMiddCommon> commons = new ArrayList<>();
        SearchMiddCommon privateImage = image(1, 2016, 10, 1);
        privateImage.collectionTag = "1";
        commons.add(privateImage);
        helper.saveCommons(commons);

        ArrayList<LoveGroup> groups = helper.queryLoveGroups(false);
        assertEquals(1, groups.size());
        assertEquals("1", groups.get(0).midds.get(0).collectionTag);
    }

    @Test
    public void lunarGroupIsFoundOnItsLunarDay() {
        PhotoSearchDbHelper helper = PhotoSearchDbHelper.getInstance();
        // A group with date key -1 and dateType 1, whose day comes from setDateAddNong(815). The
        // test expects 2016-09-15, the 15th day of the 8th lunar month that year, to list its
        // title, and 2016-08-15 not to.
        LoveGroup group = new LoveGroup("中秋", System.currentTimeMillis(), -1);
        group.dateType = 1;
        group.setDateAddNong(815);
        assertTrue(helper.saveLoveGroup(group, null) > 0);
        Calendar midAutumn = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day. set() changes only year, month and
        // day.
        midAutumn.set(2016, Calendar.SEPTEMBER, 15);
        assertTrue(helper.queryLoveTitlesForDate(midAutumn).contains("中秋"));
        midAutumn.set(2016, Calendar.AUGUST, 15);
        // queryLoveTitlesForDate may return null when no group matches, so both null and a list
        // without the title pass.
        assertTrue(helper.queryLoveTitlesForDate(midAutumn) == null
                || !helper.queryLoveTitlesForDate(midAutumn).contains("中秋"));
    }

    @Test
    public void oldDatabaseIsUpgraded() {
        // Creates ImgQSDb.db at version 6 with only a loveGroup and a middlove table and an empty
        // onUpgrade. The database is closed so that the helper opens the same file and moves it to
        // its own version.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "ImgQSDb.db", null, 6) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE loveGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL UNIQUE)");
                db.execSQL("CREATE TABLE middlove (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgId INTEGER, lId INTEGER, path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase().close();
        old.close();

        SQLiteDatabase db = PhotoSearchDbHelper.getInstance().getWritableDatabase();
        // After the upgrade the file reports version 8 and has the tables and the unique imgId/lId
        // index that versions 6 to 8 add.
        assertEquals(8, db.getVersion());
        assertTrue(exists(db, "table", "middUse"));
        assertTrue(exists(db, "table", "secret_assistant"));
        assertTrue(exists(db, "table", "secret_msg_list"));
        assertTrue(exists(db, "index", "unique_middlove_imgId_lId"));
    }
}
