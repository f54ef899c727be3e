/*
 * Keeps one shared SQLite store that indexes device photos by date tags, location clusters,
 * user-made groups, view history and a private album, and answers grouped queries over it. Batch
 * writers such as saveCommons and saveLocationMidds insert their rows in one transaction and then
 * raise a per-type high-water imgId kept in anyliseTag. Grouped readers walk a sorted cursor and
 * start a new inner list each time the grouping column changes value. The same image is spread
 * across middCommon, middLocation, middlove and middUse, by imgId or path, so deletes and
 * collectionTag changes are applied to all four tables. Many methods log and swallow exceptions,
 * and many queries return null both when no row matches and when the query throws.
 */
package com.cx.module.photo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import com.cx.base.CXApplication;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.entry.AnalyseTag;
import com.cx.module.photo.db.entry.GeoPoint;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.LocationMidd;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.db.entry.LoveMidd;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.db.entry.UseMidd;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.DateUtils;
import com.cx.tools.utils.LunarDate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Only one instance is ever built, from the application context, so every caller shares the
 * database handle that SQLiteOpenHelper caches and the single version check that picks onCreate or
 * onUpgrade.
 */
public class PhotoSearchDbHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "ImgQSDb.db";
  /**
   * Raising this runs onUpgrade on devices that already have the file, with oldVersion set to the
   * value they hold; the switch there must then gain a case for the previous number.
   */
  private static final int DATABASE_VERSION = 8;
  private static final String TAG = "NewImgSearchDbHelper";
  /**
   * Volatile so that the double-checked locking in getInstance never hands another thread a
   * reference to a half-built helper.
   */
  private static volatile PhotoSearchDbHelper instance;

  private PhotoSearchDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * The first check skips the lock on the common path; the second, made inside the lock, stops two
   * threads that both saw null from each building their own helper.
   */
  public static PhotoSearchDbHelper getInstance() {
    if (instance == null) {
      synchronized (PhotoSearchDbHelper.class) {
        if (instance == null) {
          instance = new PhotoSearchDbHelper(CXApplication.appContext);
        }
      }
    }
    return instance;
  }

  /* 保存一个分组LoveGroup
     如果id > 0 则是修改，更新原有的LoveGroup，然后添加midd中的所有照片
     其他的则当新建处理
   */
  public long saveLoveGroup(LoveGroup loveGroup, ArrayList<GroupSearchMiddCommon> commons) {
    // Returns the group row id. A negative id from the group insert is returned at once, and -1 is
    // returned if anything throws, including an image insert; in that case the image transaction
    // rolls back but the group row, written before it, stays.
    long lid;
    ContentValues values = new ContentValues();
    values.put("title", loveGroup.title);
    values.put("subTitle", loveGroup.subTitle);
    values.put("createDate", loveGroup.createDate);
    values.put("dataAdd", loveGroup.dateAdd);
    values.put("dataAddNong", loveGroup.getDateAddNong());
    values.put("dataType", loveGroup.dateType);
    values.put("isSync", loveGroup.isSync);
    try {
      SQLiteDatabase db = getWritableDatabase();
      lid = loveGroup.id;
      // The number of rows changed by this update is not checked, so an id that matches no row
      // still goes on to have images attached under that id.
      if (lid > 0) {
        db.update("loveGroup", values, "_id=?", new String[]{lid + ""});
      } else {
        lid = db.insert("loveGroup", null, values);
        if (lid < 0) {
          return lid;
        }
      }

      if (commons != null && !commons.isEmpty()) {
        // The image rows share one transaction so that a throw part way leaves none of them.
        // db.insert reports a rejected row, such as one that breaks the unique index on middlove,
        // by returning -1 rather than throwing, so such a duplicate is just skipped and the rest
        // still commit.
        db.beginTransaction();
        try {
          for (GroupSearchMiddCommon middCommons : commons) {
            for (SearchMiddCommon midd : middCommons) {
              values.clear();
              values.put("lId", lid);
              values.put("imgDate", midd.imgDate);
              values.put("imgId", midd.imgId);
              values.put("path", midd.path);
              values.put("collectionTag", midd.collectionTag);
              values.put("fileMd5", midd.fileMD5 );
              values.put("thumbnailPath",midd.thumbnailPath);

              LogHelper.logInfo(TAG,"midd.thumbnailPath = " + midd.thumbnailPath);
              db.insert("middlove", null, values);

            }
          }
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
      return -1;
    } finally {
      values.clear();
    }
    return lid;
  }

  /**
   * Type 2 binds the parts from DateUtils.splitDateKey, in order, to dateNum, monthNum and, only
   * when there are more than two parts, yearTag. Type 1 matches lunarTag against toMonthDayKey
   * built from the second part and then the first. Any other type returns null before querying.
   * All matching rows come back newest first as one group, or null when none match or the query
   * throws.
   */
  public GroupSearchMiddCommon queryCommonByDate(int type, int date) {
    ArrayList<Integer> elementum = DateUtils.splitDateKey(date);
    String[] whereValue;
    String where;
    if (type == 2) {
      whereValue = new String[elementum.size()];
      for (int i = 0; i < elementum.size(); i++) {
        whereValue[i] = elementum.get(i).toString();
      }
      where = elementum.size() > 2 ? "dateNum=? and monthNum=? and yearTag=?" : "dateNum=? and monthNum=?";
    } else if (type == 1) {
      whereValue = new String[]{"" + DateUtils.toMonthDayKey(elementum.get(1), elementum.get(0))};
      where = "lunarTag=? ";
    } else {
      return null;
    }

    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("middCommon", new String[]{"imgId", "path", "imgDate", "collectionTag", "fileMD5"}, where, whereValue, null, null, "imgDate desc");
      if (cursor.moveToFirst()) {
        GroupSearchMiddCommon middCommons = new GroupSearchMiddCommon();
        do {
          final long imgId = cursor.getLong(0);
          final String imgPath = cursor.getString(1);
          final long imgDate = cursor.getLong(2);
          final String collectionTag = cursor.getString(3);
          final String fileMd5 = cursor.getString(4);
          SearchMiddCommon common = new SearchMiddCommon(imgId, imgPath, imgDate, fileMd5);
          common.collectionTag = collectionTag;
          middCommons.add(common);

        } while (cursor.moveToNext());

        return middCommons;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Reads the first anyliseTag row of the given type; saveCommons keeps type 0 and
   * saveLocationMidds keeps type 1 at the largest imgId they have stored. No row gives null, but a
   * query that throws gives a tag whose id and imgId are -1, so callers must handle both results.
   */
  public AnalyseTag findAnalyseTag(int tagType) {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("anyliseTag", new String[]{"_id", "imgId"}, "tagType=?", new String[]{tagType + ""}, null, null, null);
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(0);
        long imgId = cursor.getLong(1);
        return new AnalyseTag(id, imgId, tagType);
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
      return new AnalyseTag(-1, -1, tagType);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * The column name is checked against the two allowed values before anything else, because it is
   * later pasted into the ORDER BY text and read as the grouping column. Rows are sorted by that
   * column, then by updateTime, so each inner list holds the views that share one lastSee day or
   * one seeCount.
   */
  public ArrayList<ArrayList<UseMidd>> queryUseGroups(String pad) {
    if (!"lastSee".equals(pad) && !"seeCount".equals(pad)) {
      return null;
    }
    ArrayList<ArrayList<UseMidd>> uses;
    UseMidd middCommon;
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getReadableDatabase();
      String where = null;
      String[] whereValue = null;
      if ("lastSee".equals(pad)) {
        // Field 5 is Calendar.DAY_OF_MONTH. Setting the day to today minus 31 lets the lenient
        // Calendar roll back across months: on 10 March of a non-leap year day -21 resolves to 7
        // February, exactly 31 days earlier, and only rows with a later lastSee key are kept.
        Calendar calendar = Calendar.getInstance();
        int num = calendar.get(5);
        calendar.set(Calendar.DAY_OF_MONTH, num - 31);
        where = "lastSee>?";
        whereValue = new String[]{"" + DateUtils.toDateKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))};
      }
      // Concatenating pad here is limited to "lastSee" or "seeCount" by the check at the top of
      // the method; with lastSee the where clause is set, and with seeCount it stays null so every
      // row is read.
      cursor = db.query("middUse", null, where, whereValue, null, null, pad + " desc, updateTime desc");
      if (cursor.moveToFirst()) {

        //_id, collectionTag, imgDate, imgId, path, lastSee, seeCount, updateTime
        int columnId = cursor.getColumnIndex("_id");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");
        int columnImgDate = cursor.getColumnIndex("imgDate");
        int columnImgId = cursor.getColumnIndex("imgId");
        int columnPath = cursor.getColumnIndex("path");
        int columnLastSee = cursor.getColumnIndex("lastSee");
        int columnSeeCount = cursor.getColumnIndex("seeCount");
        int columnUpdateTime = cursor.getColumnIndex("updateTime");
        // 用于group的column
        int columnGroup = cursor.getColumnIndex(pad);

        uses = new ArrayList<ArrayList<UseMidd>>();

        // A row opens a new inner list whenever its grouping value differs from the previous
        // row's. Because the cursor is sorted on that same column, equal values are adjacent and
        // each value yields exactly one list.
        int lastGroup = -1;
        int group;
        ArrayList<UseMidd> common = null;
        do {
          int id = cursor.getInt(columnId);
          String collectionTag = cursor.getString(columnCollectionTag);
          long imgDate = cursor.getLong(columnImgDate);
          long imgId = cursor.getLong(columnImgId);
          String path = cursor.getString(columnPath);
          int lastSee = cursor.getInt(columnLastSee);
          int seeCount = cursor.getInt(columnSeeCount);
          long updateTime = cursor.getLong(columnUpdateTime);
          middCommon = new UseMidd(imgId, path, imgDate, collectionTag);
          middCommon.id = id;
          middCommon.lastSee = lastSee;
          middCommon.seeCount = seeCount;
          middCommon.updateTime = updateTime;
          group = cursor.getInt(columnGroup);
          if (lastGroup != group) {
            common = new ArrayList<>();
            uses.add(common);
          } else {
            group = lastGroup;
          }
          common.add(middCommon);
          lastGroup = group;
        } while (cursor.moveToNext());

        return uses;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Groups middCommon rows by the column named in pad, which is pasted into the SQL text, so it
   * must be a real column name. The extra where clause is joined with "and", and whereValue binds
   * only the placeholders in that extra clause. Rows are sorted by pad descending and then newest
   * first, so each distinct pad value becomes one consecutive GroupSearchMiddCommon. Null is
   * returned when nothing matches or the query throws.
   */
  public ArrayList<GroupSearchMiddCommon> queryCommonWhere(String pad, String where, String[] whereValue) {
    ArrayList<GroupSearchMiddCommon> commonses;
    GroupSearchMiddCommon items = null;
    SearchMiddCommon common;

    final String weekendTag = "weekendTag";
    // Rows whose grouping column is null or empty are left out, so every group title read below is
    // a non-empty string; for weekendTag only the values 1 and 7 are kept as well.
    String where1 = "(" + pad + " is not null and " + pad + "<>''" + ")";
    if (weekendTag.equals(pad)) {
      where1 += " and " + weekendTag + " in(1,7) ";
    }
    if (!TextUtils.isEmpty(where)) {
      where1 = where1 + " and " + where;
    }

    // The thumbnail map is keyed by the imgId as a string; when no application context is set it
    // stays null and no thumbnail paths are filled in.
    HashMap<String, String> thumbnails = null;
    if (CXApplication.appContext != null) {
      thumbnails = ImagesDbDao.queryThumbnails(CXApplication.appContext.getContentResolver());
    }

    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("middCommon", null, where1, whereValue, null, null, pad + " desc, imgDate desc");
      if (cursor.moveToFirst()) {

        // middCommon
        int columnId = cursor.getColumnIndex("_id");
        int columnDayTag = cursor.getColumnIndex("dayTag");
        int columnWeekTag = cursor.getColumnIndex("weekTag");
        int columnWeekendTag = cursor.getColumnIndex(weekendTag);
        int columnMonthTag = cursor.getColumnIndex("monthTag");
        int columnYearTag = cursor.getColumnIndex("yearTag");
        int columnJieQiTag = cursor.getColumnIndex("jieQiTag");
        int columnJieRiTag = cursor.getColumnIndex("jieRiTag");
        int columnPaiTag = cursor.getColumnIndex("paiTag");
        int columnImgId = cursor.getColumnIndex("imgId");
        int columnImgPath = cursor.getColumnIndex("path");
        int columnImgDate = cursor.getColumnIndex("imgDate");
        int columnDateNum = cursor.getColumnIndex("dateNum");
        int columnMonthNum = cursor.getColumnIndex("monthNum");
        int columnLunarTag = cursor.getColumnIndex("lunarTag");
        int columnSpathTag = cursor.getColumnIndex("spathTag");
        int columnFolderTag = cursor.getColumnIndex("folder_tag");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");
        int columnFileMD5 = cursor.getColumnIndex("fileMD5");

        // 用于group的column
        int columnGroup = cursor.getColumnIndex(pad);

        commonses = new ArrayList<>();
        String lastPadTitle = null;
        do {
          int id = cursor.getInt(columnId);
          int dayTag = cursor.getInt(columnDayTag);
          int weekTag = cursor.getInt(columnWeekTag);
          int weekendTag1 = cursor.getInt(columnWeekendTag);
          int monthTag = cursor.getInt(columnMonthTag);
          int yearTag = cursor.getInt(columnYearTag);
          String jieQiTag = cursor.getString(columnJieQiTag);
          String jieRiTag = cursor.getString(columnJieRiTag);
          int paiTag = cursor.getInt(columnPaiTag);
          long imgId = cursor.getLong(columnImgId);
          String imgPath = cursor.getString(columnImgPath);
          int imgDate = cursor.getInt(columnImgDate);
          int dateNum = cursor.getInt(columnDateNum);
          int monthNum = cursor.getInt(columnMonthNum);
          int lunar = cursor.getInt(columnLunarTag);
          int spath = cursor.getInt(columnSpathTag);
          String folder = cursor.getString(columnFolderTag);
          String collectionTag = cursor.getString(columnCollectionTag);
          String fileMD5 = cursor.getString(columnFileMD5);
          String groupTitle = cursor.getString(columnGroup);
          // Only the first row sees a null lastPadTitle; after that a new group starts exactly
          // when the title text changes, e.g. pad values "A","A","B" give two groups of two and
          // one.
          if (lastPadTitle == null || !lastPadTitle.equals(groupTitle)) {
            items = new GroupSearchMiddCommon();
            commonses.add(items);
          }
          common = new SearchMiddCommon(dayTag, weekTag, weekendTag1, monthTag, yearTag, jieRiTag, jieQiTag, paiTag, imgId, imgPath, imgDate);
          common.day = dateNum;
          common.month = monthNum;
          common.id = id;
          common.lunarTag = lunar;
          common.spathTag = spath;
          common.folder = folder;
          common.collectionTag = collectionTag;
          common.fileMD5 = fileMD5;
          // remove rather than get, so each thumbnail is taken once and the map shrinks as rows
          // are read. A path is attached only if the file still exists on disk.
          if (thumbnails != null) {
            String thumbnail = thumbnails.remove("" + imgId);
            if (thumbnail != null) {
              File f = new File(thumbnail);
              if (f.exists()) {
                common.thumbnailPath = thumbnail;
              }
            }
          }

          items.add(common);
          lastPadTitle = groupTitle;
        } while (cursor.moveToNext());

        return commonses;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Finds group titles whose date matches the given day in one of three ways: the full
   * year-month-day key, the month-day key with no year, or the lunar month-day key. Calendar.MONTH
   * counts from 0, so it is raised by one for the DateUtils keys. The result is null when no group
   * matches or the query throws.
   */
  public ArrayList<String> queryLoveTitlesForDate(Calendar date) {
    final int year = date.get(Calendar.YEAR);
    int month = date.get(Calendar.MONTH);
    int day = date.get(Calendar.DAY_OF_MONTH);
    int dateAdd = DateUtils.toDateKey(year, month + 1, day);
    int dataAddMonth = DateUtils.toMonthDayKey(month + 1, day);
    // LunarDate is given the month as Calendar returned it, without the +1 that the DateUtils keys
    // above receive.
    LunarDate lunar = new LunarDate(year, month, day);
    int dateAddNong = DateUtils.toMonthDayKey(lunar.getLunarMonth(), lunar.getLunarDay());
    Cursor cursor = null;
    try {
      // dataAdd is tested against both the full date key and the month-day key, so a group stored
      // with either form of key is found; dataAddNong is tested against the lunar key.
      cursor = getReadableDatabase().query("loveGroup", new String[]{"title"}, "dataAddNong=? or dataAdd=? or dataAdd=? ",
        new String[]{"" + dateAddNong, "" + dateAdd, "" + dataAddMonth}, null, null, null);
      if (cursor.moveToFirst()) {
        ArrayList<String> items = new ArrayList<>();
        do {
          String title = cursor.getString(0);
          items.add(title);
        } while (cursor.moveToNext());
        return items;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns every group with its images attached, newest groups first, or only groups with
   * isSync=1 when sync is true. The left join keeps groups that have no image rows, each giving
   * one row whose middlove columns are null.
   */
  public ArrayList<LoveGroup> queryLoveGroups(boolean sync) {
    Cursor cursor = null;
    try {
    // Cursor positions used below: 0 group id, 1 title, 2 subTitle, 3 dataAdd, 4 dataAddNong, 5
    // dataType, 6 isSync, 7 fileMd5, 8 thumbnailPath, 9 createDate, 10 imgDate, 11 imgId, 12 path,
    // 13 middlove _id and 14 collectionTag. A change to the select list must keep these in step.
    String sql = "select love._id, love.title, love.subTitle, love.dataAdd, love.dataAddNong, love.dataType, " +
      "love.isSync, midd.fileMd5, midd.thumbnailPath, " +
      "love.createDate, midd.imgDate, midd.imgId, midd.path, midd._id, midd.collectionTag "
      + "from loveGroup love left join middlove midd  on love.";
      sql = sql + "_id";
      sql = sql + " = midd.lId";
      sql = sql + (sync ? " where love.isSync=1 " : "");
      sql = sql + " order by love.";
      sql = sql + "createDate";
      sql = sql + " desc, midd.";
      sql = sql + "imgDate";
      sql = sql + " desc";
      SQLiteDatabase database = getWritableDatabase();
      cursor = database.rawQuery(sql, null);
      if (cursor.moveToFirst()) {
        ArrayList<LoveGroup> groups = new ArrayList<>();
        long current = -1;// 记录LoveGroup所在行的id
        LoveGroup loveGroup = null;// 记录当前正在操作的LoveGroup
        LoveMidd loveMidd;// 记录当前正在操作loveMidd
        do {
          long newId = cursor.getLong(0);
          long imgId = cursor.getLong(11);
          long imgDate= cursor.getLong(10);
          String path= cursor.getString( 12);
          String md5= cursor.getString( 7);
          String thumbnailPath = cursor.getString(8);
          // LoveGroup 的时候
          if (current != newId) {
            String title = cursor.getString(1);
            String subTitle = cursor.getString(2);
            long createDate = cursor.getLong(9);
            int dateAdd = cursor.getInt(3);
            int dateAddNong = cursor.getInt(4);
            int dateType = cursor.getInt(5);
            int isSync = cursor.getInt(6);
            loveGroup = new LoveGroup(newId, title, subTitle, createDate, dateAdd, dateAddNong, dateType, isSync);
            groups.add(loveGroup);
            current = newId;
          }
          // LoveMidd
          if (!cursor.isNull(13) && cursor.getInt(13) >= 0) {
            LogHelper.logInfo(TAG,"fileMd5 = " + md5 + " thumbnailPath = " + thumbnailPath);
            loveMidd = new LoveMidd(newId, imgId, path,imgDate, md5,thumbnailPath);

            LogHelper.logInfo(TAG,"midd.fileMD5= " + loveMidd.fileMD5 + " midd.thumbnailPath = " + loveMidd.thumbnailPath);
            loveMidd.collectionTag = cursor.getString(14);
            loveGroup.midds.add(loveMidd);
          }
        } while (cursor.moveToNext());
        return groups;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Reads all of middCommon, newest first, into lists keyed by the spathTag text. Rows whose file
   * is missing are skipped and their imgId is queued for removal, and when checkSize is set some
   * small files are also skipped. The map is returned even if the scan stops early on an
   * exception, holding whatever was grouped up to that point.
   */
  public HashMap<String, ArrayList<ImagesModel>> loadImageGroups(Context context, boolean checkSize) {
    HashMap<String, String> thumbnails = null;
    if (context != null) {
      thumbnails = ImagesDbDao.queryThumbnails(context.getContentResolver());
    }

    HashMap<String, ArrayList<ImagesModel>> groups = new HashMap<>();
    final ArrayList<Long> clears = new ArrayList<Long>();
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("middCommon", null, null, null, null, null, "imgDate desc");
      if (cursor.moveToFirst()) {
        int columnImgId = cursor.getColumnIndex("imgId");
        int columnPath = cursor.getColumnIndex("path");
        int columnImgDate = cursor.getColumnIndex("imgDate");
        int columnFolder = cursor.getColumnIndex("folder_tag");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");
        int columnFileMD5 = cursor.getColumnIndex("fileMD5");
        // 用于group的column
        int columnGroup = cursor.getColumnIndex("spathTag");
        do {
          final long imgId = cursor.getLong(columnImgId);
          final String path = cursor.getString(columnPath);
          final File f = new File(path);
          // Inside a do-while, continue jumps to the loop condition, so moveToNext still runs and
          // the scan carries on with the next row.
          if (!f.exists()) {
            clears.add(imgId);
            continue;
          }
          final int imgDate = cursor.getInt(columnImgDate);
          final String collect = cursor.getString(columnCollectionTag);
          String fileMD5 = cursor.getString(columnFileMD5);
          final String folder = cursor.getString(columnFolder);

          // 获取spath用于group
          final String spath = cursor.getString(columnGroup);
          // A spathTag that is not a whole number throws NumberFormatException; the catch below
          // ends the scan, and the groups built so far are still returned.
          int spathInt = Integer.parseInt(spath);
          // With checkSize, files under 1024*300 = 307200 bytes are dropped unless spathTag is 0,
          // 1 or 2. For example a 200 KB file with spathTag 5 is dropped, while the same file with
          // spathTag 1 is kept.
          if ((spathInt < 0 || spathInt > 2) && checkSize && f.length() < 1024 * 300) {
            continue;
          }

          ImagesModel common = new ImagesModel();
          common._id = imgId;
          common.setPath(path);
          common.data_added = imgDate;
          common.is_private = collect;
          common.folder = folder;
          common.setSize(f.length());
          common.setFileMd5(fileMD5);
          if (thumbnails != null) {
            String thumbnail = thumbnails.remove("" + imgId);
            if (thumbnail != null) {
              File f2 = new File(thumbnail);
              if (f2.exists()) {
                common.thumbnailPath = thumbnail;
              }
            }
          }

          // Keyed by the raw spathTag string rather than the parsed number, so callers look groups
          // up with the text form, e.g. "1".
          ArrayList<ImagesModel> commonses = groups.get(spath);
          if (commonses == null) {
            commonses = new ArrayList<ImagesModel>();
            groups.put(spath, commonses);
          }
          commonses.add(common);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Stale rows are removed only once the cursor is closed, so the scan never reads tables that
    // it is deleting from at the same time. Each id runs deleteImageById with its own transaction,
    // and a throw here stops the remaining deletes without changing the returned map.
    try {
      if (clears.size() > 0) {
        for (Long imgId : clears) {
          LogHelper.logInfo(TAG, "Test-Data clearCacheData id=" + imgId);
          deleteImageById(imgId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return groups;
  }

  /**
   * Sets the district on location rows whose latitude and longitude equal the given pair, then
   * copies it into middLocation rows linked to those locations. Nothing is copied when no location
   * row matched. The steps run without a transaction.
   */
  public void updateLocationDistrict(double latitude, double longitude, String district) {
    ContentValues values = new ContentValues();
    values.put("district", district);
    String where = "latitude=? and longitude=?";
    String[] whereValue = new String[]{latitude + "", longitude + ""};
    try {
      SQLiteDatabase db = getWritableDatabase();
      long update = db.update("location", values, where, whereValue);
      if (update > 0) {
        // Only middLocation rows whose district is still null or empty are filled, so a district
        // already stored there is kept.
        String sql2 = "update middLocation set district=? where lgid=? and(district is null or district='')";
        Cursor cursor = db.query("location", new String[]{"_id"}, where, whereValue, null, null, null);
        try {
          if (cursor.moveToFirst()) {
            do {
              String lgid = cursor.getString(0);
              db.execSQL(sql2, new String[]{district, lgid});
            } while (cursor.moveToNext());
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    }
  }

  /**
   * Removes one image from the four per-image tables in one transaction, so either all four
   * deletes commit or none do; a negative id is ignored. The location and secret_assistant tables
   * are not touched.
   */
  public void deleteImageById(long id) {
    if (id >= 0) {
      try {
        SQLiteDatabase database = getWritableDatabase();
        String where = "imgId=?";
        String[] whereValue = new String[]{id + ""};
        database.beginTransaction();
        try {
          database.delete("middLocation", where, whereValue);
          database.delete("middCommon", where, whereValue);
          database.delete("middlove", where, whereValue);
          database.delete("middUse", where, whereValue);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
      } catch (Exception e) {
        LogHelper.logInfoArgs(TAG,e.getMessage());
      }
    }
  }

  /**
   * Appends images to an existing group in one transaction. Unlike saveLoveGroup it does not store
   * fileMd5 or thumbnailPath. Nothing happens when lid is not positive or the list is null or
   * empty, and failures are only logged.
   */
  public void addImagesToGroup(long lid, ArrayList<GroupSearchMiddCommon> commons) {
    if (lid > 0 && commons != null && !commons.isEmpty()) {
      try {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
          for (GroupSearchMiddCommon middCommons : commons) {
            for (SearchMiddCommon midd : middCommons) {
              values.clear();
              values.put("lId", lid);
              values.put("imgDate", midd.imgDate);
              values.put("imgId", midd.imgId);
              values.put("path", midd.path);
              values.put("collectionTag", midd.collectionTag);
              db.insert("middlove", null, values);
            }
          }
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        values.clear();
      } catch (Exception e) {
        LogHelper.logInfoArgs(TAG,e.getMessage());
      }
    }
  }

  /**
   * An lid of -1 sets the flag on every group, the same as setAllGroupsSync; any other value
   * updates just the row with that _id, and an id with no row changes nothing.
   */
  public void setGroupSync(long lid, boolean isSync) {
    ContentValues values = new ContentValues();
    values.put("isSync", isSync ? 1 : 0);
    try {
      SQLiteDatabase db = getWritableDatabase();
      // 当前lId合法
      if (lid != -1) {
        String where = "_id=?";
        String[] whereValue = new String[]{lid + ""};
        db.update("loveGroup", values, where, whereValue);
      } else {
        db.update("loveGroup", values,  null, null);
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * The same collectionTag and imgId are written to all four per-image tables by swapping the
   * TABLE placeholder. There is no transaction here, so a throw part way leaves the tables already
   * updated as they are.
   */
  public void updateCollectionTag(ImagesModel common) {
    try {
      SQLiteDatabase db = getWritableDatabase();
      String sql = "update TABLE set collectionTag=? where imgId=?";
      Object[] value = new Object[]{common.is_private, common._id};
      sql = sql.replaceAll("TABLE", "middCommon");
      db.execSQL(sql, value);

      sql = "update TABLE set collectionTag=? where imgId=?";
      sql = sql.replaceAll("TABLE", "middlove");
      db.execSQL(sql, value);

      sql = "update TABLE set collectionTag=? where imgId=?";
      sql = sql.replaceAll("TABLE", "middLocation");
      db.execSQL(sql, value);

      sql = "update TABLE set collectionTag=? where imgId=?";
      sql = sql.replaceAll("TABLE", "middUse");
      db.execSQL(sql, value);
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Applies the same four-table update as updateCollectionTag to every model, but inside one
   * transaction, so a throw on any row rolls the whole batch back.
   */
  public void updateCollectionTags(ArrayList<ImagesModel> commonses) {
    if (commonses == null || commonses.isEmpty()) {
      return;
    }
    try {
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      try {
        String sql;
        for (ImagesModel common : commonses) {
          Object[] value = new Object[]{common.is_private, common._id};
          sql = "update TABLE set collectionTag=? where imgId=?";
          sql = sql.replaceAll("TABLE", "middCommon");
          db.execSQL(sql, value);

          sql = "update TABLE set collectionTag=? where imgId=?";
          sql = sql.replaceAll("TABLE", "middlove");
          db.execSQL(sql, value);

          sql = "update TABLE set collectionTag=? where imgId=?";
          sql = sql.replaceAll("TABLE", "middLocation");
          db.execSQL(sql, value);

          sql = "update TABLE set collectionTag=? where imgId=?";
          sql = sql.replaceAll("TABLE", "middUse");
          db.execSQL(sql, value);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Returns false when no row has that id or when the update throws; title is UNIQUE in the
   * loveGroup schema, so renaming to a title another group already uses throws and gives false.
   */
  public boolean updateLoveGroupTitle(long lid, String title, String subTitle) {
    boolean succeed = true;
    ContentValues values = new ContentValues();
    values.put("title", title);
    values.put("subTitle", subTitle);
    try {
      String where = "_id=?";
      String[] whereValue = new String[]{lid + ""};
      SQLiteDatabase db = getWritableDatabase();
      if (db.update("loveGroup", values, where, whereValue) <= 0) {
        succeed = false;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
      succeed = false;
    }
    return succeed;
  }

  /**
   * Adds a photo to the private album table under the given album name and returns whether SQLite
   * gave back a row id.
   */
  public boolean insertSecretPhoto(ImagesModel imagesModel, String photoAlbumName) {
    boolean insertSuccess = false;

    try {
      SQLiteDatabase db = getWritableDatabase();
      String tabName = "secret_assistant";
      ContentValues values = new ContentValues();
      values.put("path", imagesModel.getPath());
      values.put("imgDate", imagesModel.getAdd_date());
      values.put("thumbnailPath", imagesModel.thumbnailPath);
      values.put("fileMd5", imagesModel.getFileMd5());
      values.put("photo_album_name", photoAlbumName);
      // path is UNIQUE in secret_assistant, so with CONFLICT_REPLACE a second insert for the same
      // path deletes the old row and writes a new one, which may move it to another album name.
      long result = db.insertWithOnConflict(tabName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

      LogHelper.logInfo(TAG,"imageModel.getId() = " + imagesModel.getId() + " imageModel.getPath() = " + imagesModel.getPath()
               + " imageModel.getAdd_date() = " + imagesModel.getAdd_date() + " imageModel.thumbnailPath = " + imagesModel.thumbnailPath
               + "  imageModel.getFileMd5() =" + imagesModel.getFileMd5());

      if (result > -1) {
        insertSuccess = true;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return insertSuccess;
  }

  /**
   * @param loveGroup 其id<=0时新建分组，否则更新已有分组，再把图片添加到该分组中
   */
  public long saveLoveGroupWithImages(LoveGroup loveGroup, ArrayList<ImagesModel> imagesModels) {
    // Returns the group id, -2 when there are no images, no group or an empty title, a negative
    // value when the group insert fails, and -1 when anything throws.
    long lid;
    if (imagesModels == null || imagesModels.isEmpty() || loveGroup == null || TextUtils.isEmpty(loveGroup.title)) {
      return -2;
    }

    ContentValues values = new ContentValues();
    try {
      values.put("title", loveGroup.title);
      values.put("subTitle", loveGroup.subTitle);
      values.put("createDate", loveGroup.createDate);
      // A dateType of 0 or less is not written, so on update the stored type is kept and on insert
      // the column stays null.
      if (loveGroup.dateType > 0) {
        values.put("dataType", loveGroup.dateType);
      }
      SQLiteDatabase db = getWritableDatabase();
      lid = loveGroup.id;
      if (lid > 0) {
        db.update("loveGroup", values, "_id=?", new String[]{lid + ""});
      } else {
        // Date keys and isSync are written only when a new group is created; updating an existing
        // group leaves them as they are.
        values.put("dataAdd", loveGroup.dateAdd);
        values.put("dataAddNong", loveGroup.getDateAddNong());
        values.put("isSync", loveGroup.isSync);
        lid = db.insert("loveGroup", null, values);
        if (lid < 0) {
          return lid;
        }
      }

      db.beginTransaction();
      try {
        for (ImagesModel imgModel : imagesModels) {
          values.clear();
          values.put("lId", lid);
          values.put("imgDate", imgModel.data_added);
          values.put("imgId", imgModel._id);
          values.put("path", imgModel.getImgPath());
          values.put("collectionTag", imgModel.is_private);

          try {
            // CONFLICT_NONE makes a constraint failure throw. Catching it per image lets the loop
            // go on, and the failed statement is undone on its own without ending the transaction,
            // so the other images still commit.
            db.insertWithOnConflict("middlove", null, values, SQLiteDatabase.CONFLICT_NONE);
          } catch (SQLiteConstraintException e) {
            LogHelper.logInfoArgs("fan", "分组:" + lid + "中已经有" + imgModel._id + "此照片");
          }
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
      return -1;
    } finally {
      values.clear();
    }
    return lid;
  }

  /**
   * Loads one location by its _id into a GeoPoint that also carries the district and the imgId
   * stored with it; null when no row matches or the query throws.
   */
  public GeoPoint findLocationById(int lgid) {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("location", new String[]{"_id", "district", "latitude", "longitude", "imgId"}, "_id=?", new String[]{"" + lgid},
        null, null, null);
      if (cursor.moveToFirst()) {
        int columnId = cursor.getInt(0);
        String district = cursor.getString(1);
        double latitude = cursor.getDouble(2);
        double longitude = cursor.getDouble(3);
        long imgId = cursor.getLong(4);
        GeoPoint point = new GeoPoint(latitude, longitude);
        point.imgId = imgId;
        point.district = district;
        return point;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns every middCommon row, newest first, as one flat list. Unlike queryCommonWhere it
   * neither groups rows nor looks up thumbnails; null means no rows or a failed query.
   */
  public ArrayList<SearchMiddCommon> queryAllCommons() {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase()
          .query("middCommon",
          null, null, null, null,
          null, "imgDate desc");// 查询出所有，按照imgDate降序排列

      if (cursor.moveToFirst()) {

        // middCommon 相关的colum
        int columnId = cursor.getColumnIndex("_id");
        int columnDayTag = cursor.getColumnIndex("dayTag");
        int columnWeekTag = cursor.getColumnIndex("weekTag");
        int columnWeekendTag = cursor.getColumnIndex("weekendTag");
        int columnMonthTag = cursor.getColumnIndex("monthTag");
        int columnYearTag = cursor.getColumnIndex("yearTag");
        int columnJieQiTag = cursor.getColumnIndex("jieQiTag");
        int columnJieRiTag = cursor.getColumnIndex("jieRiTag");
        int columnPaiTag = cursor.getColumnIndex("paiTag");
        int columnImgId = cursor.getColumnIndex("imgId");
        int columnImgPath = cursor.getColumnIndex("path");
        int columnImgDate = cursor.getColumnIndex("imgDate");
        int columnDateNum = cursor.getColumnIndex("dateNum");
        int columnMonthNum = cursor.getColumnIndex("monthNum");
        int columnLunarTag = cursor.getColumnIndex("lunarTag");
        int columnSpathTag = cursor.getColumnIndex("spathTag");
        int columnFolderTag = cursor.getColumnIndex("folder_tag");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");
        int columnFileMD5 = cursor.getColumnIndex("fileMD5");

        ArrayList<SearchMiddCommon> middCommonList = new ArrayList<>();
        int dayTag;
        int weekTag;
        int weekendTag;
        int monthTag;
        int yearTag;
        String jieQiTag;
        String jieRiTag;
        int paiTag;
        long imgId;
        String imgPath;
        int imgDate;
        int dateNum;
        int monthNum;
        int id;
        int lunar;
        int spath;
        String collectionTag;
        String fileMD5;
        do {
          id = cursor.getInt(columnId);
          dayTag = cursor.getInt(columnDayTag);
          weekTag = cursor.getInt(columnWeekTag);
          weekendTag = cursor.getInt(columnWeekendTag);
          monthTag = cursor.getInt(columnMonthTag);
          yearTag = cursor.getInt(columnYearTag);
          jieQiTag = cursor.getString(columnJieQiTag);
          jieRiTag = cursor.getString(columnJieRiTag);
          paiTag = cursor.getInt(columnPaiTag);
          imgId = cursor.getLong(columnImgId);
          imgPath = cursor.getString(columnImgPath);
          imgDate = cursor.getInt(columnImgDate);
          dateNum = cursor.getInt(columnDateNum);
          monthNum = cursor.getInt(columnMonthNum);
          lunar = cursor.getInt(columnLunarTag);
          spath = cursor.getInt(columnSpathTag);
          collectionTag = cursor.getString(columnCollectionTag);
          fileMD5 = cursor.getString(columnFileMD5);

          SearchMiddCommon middCommon = new SearchMiddCommon(dayTag, weekTag, weekendTag, monthTag, yearTag, jieRiTag, jieQiTag, paiTag, imgId, imgPath,
            imgDate);
          middCommon.day = dateNum;
          middCommon.month = monthNum;
          middCommon.id = id;
          middCommon.lunarTag = lunar;
          middCommon.spathTag = spath;
          middCommon.folder = cursor.getString(columnFolderTag);
          middCommon.collectionTag = collectionTag;
          middCommon.fileMD5 = fileMD5;

          middCommonList.add(middCommon);
        } while (cursor.moveToNext());
        return middCommonList;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /*
   根据field来查询SearchMiddCommon组
   */
  public ArrayList<GroupSearchMiddCommon> queryCommonsByField(String pad) {
    return queryCommonWhere(pad, null, null);
  }

  /**
   * Deletes the group and then its image links, reusing the same id value for the lId filter. The
   * two deletes are not in a transaction, so a throw after the first leaves the links in place.
   */
  public void deleteLoveGroup(long lid) {
    if (lid >= 0) {
      try {
        SQLiteDatabase database = getWritableDatabase();
        String where = "_id=?";
        String[] whereValue = new String[]{lid + ""};
        database.delete("loveGroup", where, whereValue);
        where = "lId=?";
        database.delete("middlove", where, whereValue);
      } catch (Exception e) {
        LogHelper.logInfoArgs(TAG,e.getMessage());
      }
    }
  }

  /**
   * Removes the listed paths from one group only, inside one transaction; other groups holding the
   * same paths are not affected.
   */
  public void removeLoveImagesByPath(long lid, ArrayList<String> pathses) {
    if (lid <= 0 || pathses == null || pathses.size() <= 0) {
      return;
    }
    try {
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      try {
        for (String path : pathses) {
          String where = "path=? and lId=?";
          String[] whereValue = new String[]{path, lid + ""};
          db.delete("middlove", where, whereValue);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Records a view of one image. The first view inserts a row with seeCount 1; middUse.imgId is
   * UNIQUE, so a later view makes insertOrThrow throw and the update below raises seeCount by one
   * and refreshes lastSee and updateTime, e.g. a third view leaves seeCount at 3.
   */
  public void recordImageUse(ImagesModel common) {
    Calendar calendar = Calendar.getInstance();
    int dateAdd = DateUtils.toDateKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    try {
      SQLiteDatabase db = getWritableDatabase();
      try {
        ContentValues values = new ContentValues();
        values.put("collectionTag", common.is_private);
        values.put("imgDate", common.data_added);
        values.put("path", common.getImgPath());
        values.put("imgId", common._id);
        values.put("lastSee", dateAdd);
        values.put("seeCount", 1);
        values.put("updateTime", calendar.getTimeInMillis());
        db.insertOrThrow("middUse", null, values);
      } catch (SQLException e) {
        String sql = "update middUse set lastSee=?, updateTime=?, seeCount=(seeCount+1) where imgId=?";
        db.execSQL(sql, new String[]{"" + dateAdd, "" + calendar.getTimeInMillis(), "" + common._id});
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Inserts analysed photos into middCommon and, in the same transaction, links each one to every
   * date-based group whose key it matches. It then raises the type-0 high-water imgId in
   * anyliseTag. The group maps are read before the transaction starts; a null map means no group
   * of that kind exists.
   */
  public void saveCommons(ArrayList<SearchMiddCommon> commons) {
    if (commons == null || commons.isEmpty()) {
      return;
    }
    HashMap<Integer, Long> dateLoves = queryLoveGroupDateMap(2);
    HashMap<Integer, Long> nongDateLoves = queryLoveGroupDateMap(1);
    try {
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      Cursor cursor = null;
      try {
        String sql;
        ContentValues values = new ContentValues();
        long maxId = 0l;
        for (SearchMiddCommon midd : commons) {

          values.clear();
          values.put("dayTag", midd.dayTag);
          values.put("weekTag", midd.weekTag);
          values.put("weekendTag", midd.weekendTag);
          values.put("monthTag", midd.monthTag);
          values.put("yearTag", midd.yearTag);
          values.put("jieQiTag", midd.jieQiTag);
          values.put("jieRiTag", midd.jieRiTag);
          values.put("paiTag", midd.paiTag);
          values.put("imgId", midd.imgId);
          values.put("path", midd.path);
          values.put("imgDate", midd.imgDate);
          values.put("dateNum", midd.day);
          values.put("monthNum", midd.month);
          values.put("lunarTag", midd.lunarTag);
          values.put("spathTag", midd.spathTag);
          values.put("folder_tag", midd.folder);
          values.put("collectionTag", midd.collectionTag);
          values.put("fileMD5", midd.fileMD5);
          // imgId is UNIQUE in middCommon, so a photo already stored makes insert return -1
          // without throwing. The group links below are still added for it.
          db.insert("middCommon", null, values);
          maxId = Math.max(maxId, midd.imgId);
          ArrayList<LoveMidd> loveMidds = new ArrayList<>();
          // 存储lunar的图片记录
          if (nongDateLoves != null && nongDateLoves.get(midd.lunarTag) != null) {
            LoveMidd loveMidd = new LoveMidd(-1, midd.imgId, midd.path,midd.imgDate);
            loveMidd.lId = nongDateLoves.get(midd.lunarTag);
            loveMidds.add(loveMidd);
          }
          if (dateLoves != null) {
            int temp;
            // A date group matches either on the full date key held in dayTag or on the month-day
            // key rebuilt from month and day, so a group keyed without a year catches the same day
            // in every year.
            if (dateLoves.get(midd.dayTag) != null) {
              LoveMidd loveMiddd = new LoveMidd(-1, midd.imgId, midd.path,midd.imgDate);
              loveMiddd.lId = dateLoves.get(midd.dayTag);
              loveMidds.add(loveMiddd);
            }
            temp = DateUtils.toMonthDayKey(midd.month, midd.day);
            if (dateLoves.get(temp) != null) {
              LoveMidd loveMidd = new LoveMidd(-1, midd.imgId, midd.path,midd.imgDate);
              loveMidd.lId = dateLoves.get(temp);
              loveMidds.add(loveMidd);
            }
          }
          if (!loveMidds.isEmpty()) {
            for (LoveMidd loveMidd : loveMidds) {
              values = new ContentValues();
              values.put("lId", loveMidd.lId);
              values.put("imgId", loveMidd.imgId);
              values.put("path", loveMidd.path);
              values.put("imgDate", loveMidd.imgDate);
              values.put("collectionTag", midd.collectionTag);
              db.insert("middlove", null, values);
            }
          }
        }
        // 查询anyliseTag，并且更新
        cursor = db.query("anyliseTag", new String[]{"_id", "imgId"}, "tagType=?", new String[]{0 + ""}, null, null, null);
        if (cursor.moveToFirst()) {
          // 若找到存在记录，则更新
          sql = "update anyliseTag set imgId=(select max(imgId, ?) from anyliseTag where tagType=?) where tagtype=?";
          db.execSQL(sql, new Object[] {maxId, 0, 0});
        } else {
          // 没有成功找到，则插入
          values.clear();
          values.put("imgId", maxId);
          values.put("tagType", 0);
          db.insert("anyliseTag", null, values);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    }
  }

  /**
   * Sets or clears the sync flag on every group in one update.
   */
  public void setAllGroupsSync(boolean isSync) {
    try {
      SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("isSync", isSync ? 1 : 0);
      db.update("loveGroup", values,  null, null);
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Returns every middLocation row, newest first, as a flat list carrying coordinates, district
   * and the lgId of its cluster; null means no rows or a failed query.
   */
  public ArrayList<LocationMidd> queryAllLocationMidds() {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("middLocation", null, null, null, null, null, "imgDate desc");
      if (cursor.moveToFirst()) {
        int columnId = cursor.getColumnIndex("_id");
        int columncreateDate = cursor.getColumnIndex("imgDate");
        int columncreateTitle = cursor.getColumnIndex("imgId");

        int columnUri = cursor.getColumnIndex("path");
        int columnLgId = cursor.getColumnIndex("lgId");
        int columnLocationName = cursor.getColumnIndex("district");
        int columnLatitude = cursor.getColumnIndex("latitude");
        int columnLongitude = cursor.getColumnIndex("longitude");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");

        ArrayList<LocationMidd> commons = new ArrayList<>();
        long imgId;
        String uri;
        String district;
        double latitude;
        double longitude;
        int lgId;
        int id;
        int imgDate;
        String collectionTag;
        do {
          lgId = cursor.getInt(columnLgId);
          id = cursor.getInt(columnId);
          imgId = cursor.getLong(columncreateTitle);
          imgDate = cursor.getInt(columncreateDate);
          uri = cursor.getString(columnUri);
          district = cursor.getString(columnLocationName);
          latitude = cursor.getDouble(columnLatitude);
          longitude = cursor.getDouble(columnLongitude);
          collectionTag = cursor.getString(columnCollectionTag);

          LocationMidd common = new LocationMidd(uri, imgId, lgId,imgDate);
          common.id = id;
          common.district = district;
          common.latitude = latitude;
          common.longitude = longitude;
          common.collectionTag = collectionTag;
          commons.add(common);
        } while (cursor.moveToNext());
        return commons;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Maps a date key to a group id for groups of the given dataType: type 1 reads dataAddNong, any
   * other type reads dataAdd. When two groups share a key, the row read last wins. Null means no
   * such group or a failed query.
   */
  public HashMap<Integer, Long> queryLoveGroupDateMap(int type) {
    Cursor cursor = null;
    try {
      String[] columns = new String[]{"_id", type == 1 ? "dataAddNong" : "dataAdd"};
      cursor = getReadableDatabase().query("loveGroup", columns, "dataType=?", new String[]{"" + type}, null, null, null);
      if (cursor.moveToFirst()) {
        HashMap<Integer, Long> dateLoves = new HashMap<Integer, Long>();
        do {
          dateLoves.put(cursor.getInt(1), cursor.getLong(0));
        } while (cursor.moveToNext());
        return dateLoves;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Removes every row with exactly this path from the four per-image tables in one transaction; an
   * empty or null path does nothing.
   */
  public void deletePhotosByPath(String path) {
    if (!TextUtils.isEmpty(path)) {
      try {
        SQLiteDatabase db = getWritableDatabase();
        String where = "path=?";
        String[] whereValue = new String[]{path};
        db.beginTransaction();
        try {
          db.delete("middLocation", where, whereValue);
          db.delete("middCommon", where, whereValue);
          db.delete("middlove", where, whereValue);
          db.delete("middUse", where, whereValue);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      } catch (Exception e) {
        LogHelper.logInfoArgs(TAG,e.getMessage());
      }
    }
  }

  /**
   * Stores located photos and groups them into location clusters as they arrive, in list order.
   * Each cluster is one location row whose id becomes lgId on the photos that join it. It then
   * raises the type-1 high-water imgId in anyliseTag, all inside one transaction.
   */
  public void saveLocationMidds(ArrayList<LocationMidd> middLocations) {
    if (middLocations == null || middLocations.isEmpty()) {
      return;
    }
    try {
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      Cursor cursor = null;
      try {
        final double d = -1.0;
        int lgid = -1;// 用于记录上次插入的location中的ID，也就是lgid
        final float minDistance = 1000f;// 最小的距离，不超过此距离才放入同一个分组
        long maxId = 0l;
        double preLatitude = d, preLongitude = d;
        for (LocationMidd common : middLocations) {
          double currentLatitude = common.latitude;
          double currentLongitude = common.longitude;
          float[] currentDistance = new float[2];
          // distanceBetween writes the distance in metres into element 0. On the first photo the
          // starting point of -1, -1 does not matter, because lgid is still negative and forces a
          // new cluster.
          Location.distanceBetween(preLatitude, preLongitude, currentLatitude, currentLongitude, currentDistance);
          // lgid>=0表示已经有值了，若此时的distance>minDistance, 或者第一次lgid还没有值
          if (lgid < 0 || minDistance < currentDistance[0]) {

            preLatitude = currentLatitude;
            preLongitude = currentLongitude;

            GeoPoint locationPoint = new GeoPoint(currentLatitude, currentLongitude);
            locationPoint.imgId = common.imgId;
            // 请保存location，并且返回lgid
            ContentValues values = new ContentValues();
            values.put("district", locationPoint.district);
            values.put("latitude", locationPoint.latitude);
            values.put("longitude", locationPoint.longitude);
            values.put("imgId", locationPoint.imgId);
            lgid = (int) db.insert("location", null, values);
            values.clear();
          }
          // A location insert that fails, for example because location.imgId is UNIQUE and that
          // imgId is already stored, returns -1 and ends the loop. The photos already handled and
          // the anyliseTag update are still committed.
          if (lgid <= 0) {
            break;
          }

          common.lgId = lgid;
          ContentValues values = new ContentValues();
          // 保存到数据库
          values.put("imgId", common.imgId);
          values.put("path", common.path);
          values.put("lgId", common.lgId);
          values.put("imgDate", common.imgDate);
          values.put("district", common.district);
          values.put("latitude", common.latitude);
          values.put("longitude", common.longitude);
          values.put("collectionTag", common.collectionTag);
          db.insert("middLocation", null, values);
          maxId = Math.max(maxId, common.imgId);
        }
        // 查询anyliseTag，并且更新
        cursor = db.query("anyliseTag", new String[]{"_id", "imgId"}, "tagType=?",
            new String[]{1 + ""},
            null, null, null);
        if (cursor.moveToFirst()) {
          // 若找到存在记录，则更新
          String sql = "update anyliseTag set imgId=(select max(imgId, ?) from anyliseTag where tagType=?) where tagtype=?";
          db.execSQL(sql, new Object[] {maxId, 1, 1});
        } else {
          // 没有成功找到，则插入
          ContentValues values = new ContentValues();
          values.put("imgId", maxId);
          values.put("tagType", 1);
          db.insert("anyliseTag", null, values);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Returns located photos grouped for display: photos with a district are grouped by district
   * name, and the rest are grouped by their lgId cluster. Null means no rows or a failed query.
   */
  public ArrayList<ArrayList<LocationMidd>> queryLocationGroups() {
    Cursor cursor = null;
    try {
      // SQLite sorts NULL below all text and '' below other text, so in descending order the named
      // districts come first, each in one run. The empty and null ones follow, ordered by lgId so
      // that each cluster is adjacent.
      cursor = getReadableDatabase().query("middLocation", null, null, null, null, null, "district desc, lgId desc, imgDate desc");
      if (cursor.moveToFirst()) {
        int columnId = cursor.getColumnIndex("_id");
        int columncreateDate = cursor.getColumnIndex("imgDate");
        int columncreateTitle = cursor.getColumnIndex("imgId");

        int columnUri = cursor.getColumnIndex("path");
        int columnLgId = cursor.getColumnIndex("lgId");
        int columnLocationName = cursor.getColumnIndex("district");
        int columnLatitude = cursor.getColumnIndex("latitude");
        int columnLongitude = cursor.getColumnIndex("longitude");
        int columnCollectionTag = cursor.getColumnIndex("collectionTag");

        ArrayList<ArrayList<LocationMidd>> commons = new ArrayList<>();
        long imgId;
        String uri;
        String district;
        double latitude;
        double longitude;
        int lgId;
        int id;
        int imgDate;
        String collectionTag;
        // 当前正在填充的分组
        ArrayList<LocationMidd> tempList1 = null;// lgId
        ArrayList<LocationMidd> tempList2 = null;// district
        String localDistrict = null;
        int localLgId = -2;// 防止为-1时，直接与初始相等
        do {
          lgId = cursor.getInt(columnLgId);
          id = cursor.getInt(columnId);
          imgId = cursor.getLong(columncreateTitle);
          imgDate = cursor.getInt(columncreateDate);
          uri = cursor.getString(columnUri);
          district = cursor.getString(columnLocationName);
          latitude = cursor.getDouble(columnLatitude);
          longitude = cursor.getDouble(columnLongitude);
          collectionTag = cursor.getString(columnCollectionTag);

          LocationMidd common = new LocationMidd(uri, imgId, lgId,imgDate);
          common.id = id;
          common.district = district;
          common.latitude = latitude;
          common.longitude = longitude;
          common.collectionTag = collectionTag;
          // 分组，按照district，当district为空时，按照lgId
          if (TextUtils.isEmpty(district)) {
            if (localLgId != lgId) {
              tempList1 = new ArrayList<>();
              commons.add(tempList1);
              localLgId = lgId;
            }
            tempList1.add(common);
          } else {
            // 新地址，则存储新的list
            if (localDistrict == null || !localDistrict.equals(district)) {
              tempList2 = new ArrayList<>();
              commons.add(tempList2);
              localDistrict = district;
            }
            tempList2.add(common);
          }
        } while (cursor.moveToNext());
        return commons;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Uses LIKE with the path plus %, so "/sdcard/DCIM" also removes rows under "/sdcard/DCIM2"; any
   * % or _ in the path also acts as a wildcard, and SQLite's LIKE ignores ASCII case by default.
   */
  public void deletePhotosByPathPrefix(String path) {
    if (!TextUtils.isEmpty(path)) {
      try {
        SQLiteDatabase db = getWritableDatabase();
        String where = "path like ?";
        String[] whereValue = new String[]{path + "%"};
        db.beginTransaction();
        try {
          db.delete("middLocation", where, whereValue);
          db.delete("middCommon", where, whereValue);
          db.delete("middlove", where, whereValue);
          db.delete("middUse", where, whereValue);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      } catch (Exception e) {
        LogHelper.logInfoArgs(TAG,e.getMessage());
      }
    }
  }

  /**
   * Lists one private album, newest first, skipping entries whose file no longer exists on disk.
   * There is no try block here, so a query or parse failure reaches the caller.
   */
  public ArrayList<ImagesModel> querySecretPhotos(String photoAlbumName) {
    ArrayList<ImagesModel> imgsList = new ArrayList<>();
    Cursor cursor = getWritableDatabase().query("secret_assistant",
      new String[]{"path", "imgDate", "thumbnailPath", "fileMd5"},
      "photo_album_name=?", new String[]{photoAlbumName},
      null, null, "imgDate desc");

    ImagesModel imagesModel = null;
    // A fresh cursor sits before the first row, so moveToNext alone visits every row, and continue
    // moves straight on to the next one.
    while (cursor.moveToNext()) {
      imagesModel = new ImagesModel();
      int pathColumn = cursor.getColumnIndex("path");
      int imgDateColumn = cursor.getColumnIndex("imgDate");
      int thumbnailPath = cursor.getColumnIndex("thumbnailPath");
      int fileMd5 = cursor.getColumnIndex("fileMd5");

      String path = cursor.getString(pathColumn);

      // 判断此图片是否存在，若不存在则处理下一张。
      File file = new File(path);
      if (!file.exists()) {
        continue;
      }

      String data_added = cursor.getString(imgDateColumn);
      String thumbnail = cursor.getString(thumbnailPath);
      String md5 = cursor.getString(fileMd5);

      LogHelper.logInfo(TAG," path = " + path + " imgData = " + data_added + " thumbnailPath = " + thumbnail +
               "  fileMd5 = " + md5);

      imagesModel.setPath(path);
      // imgDate is read as text and parsed as a long, so a stored value that is not a whole number
      // throws NumberFormatException.
      imagesModel.data_added = Long.parseLong(data_added);
      imagesModel.thumbnailPath = thumbnail;
      imagesModel.setFileMd5(md5);
      imgsList.add(imagesModel);
    }

    if (cursor != null) {
      cursor.close();
    }

    return imgsList;
  }

  /* 根据path将重复相片删除，保留imgId最大的一条
     只处理middCommon、middLocation、middlove、middUse */
  public void removeDuplicateImages() {
    // For each of the four per-image tables, finds the paths that occur more than once and deletes
    // the rows whose imgId is below the largest imgId for that path. For example, path p with
    // imgIds 10, 15 and 15 loses the row with 10 and keeps both rows with 15. Rows with a null
    // path never match tempTable.path and are left alone. The four deletes share one transaction.
    try {
      SQLiteDatabase db = getWritableDatabase();
      db.beginTransaction();
      try {
        String sql = "delete from TABLE_NAME where _id in (select TABLE_NAME._id from TABLE_NAME, (select max(imgId) as mid, "
            + "path from TABLE_NAME group by path having count(path)>1) as tempTable where TABLE_NAME.path=tempTable.path"
            + " and TABLE_NAME.imgId<tempTable.mid)";
        sql = sql.replaceAll("TABLE_NAME", "middCommon");
        db.execSQL(sql);

        sql = "delete from TABLE_NAME where _id in (select TABLE_NAME._id from TABLE_NAME, (select max(imgId) as mid, "
            + "path from TABLE_NAME group by path having count(path)>1) as tempTable where TABLE_NAME.path=tempTable.path"
            + " and TABLE_NAME.imgId<tempTable.mid)";
        sql = sql.replaceAll("TABLE_NAME", "middLocation");
        db.execSQL(sql);

        sql = "delete from TABLE_NAME where _id in (select TABLE_NAME._id from TABLE_NAME, (select max(imgId) as mid, "
            + "path from TABLE_NAME group by path having count(path)>1) as tempTable where TABLE_NAME.path=tempTable.path"
            + " and TABLE_NAME.imgId<tempTable.mid)";
        sql = sql.replaceAll("TABLE_NAME", "middlove");
        db.execSQL(sql);

        sql = "delete from TABLE_NAME where _id in (select TABLE_NAME._id from TABLE_NAME, (select max(imgId) as mid, "
            + "path from TABLE_NAME group by path having count(path)>1) as tempTable where TABLE_NAME.path=tempTable.path"
            + " and TABLE_NAME.imgId<tempTable.mid)";
        sql = sql.replaceAll("TABLE_NAME", "middUse");
        db.execSQL(sql);

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG,e.getMessage());
    }
  }

  /**
   * Collects the distinct dayTag values, and the dayTag minus yearTag*10000 values, that have at
   * least one file SearchCommonService.isFileInvalid does not reject. Rows are read in descending
   * dayTag order. Files are checked one row at a time only until a usable one is found for each
   * value.
   */
  public Pair<HashSet<Integer>, HashSet<Integer>> queryDayAndMonthTags() {
    Cursor cursor = null;
    final HashSet<Integer> dayTagss = new HashSet<>();
    final HashSet<Integer> monthTagss = new HashSet<>();
    final String col = "dayTag";
    // Computed in SQL: a dayTag of 20230415 with yearTag 2023 gives 20230415 - 20230000 = 415.
    final String colm = "(dayTag-yearTag*10000)";
    try {
      cursor = getReadableDatabase().rawQuery(
          "select "+ col + ", " + colm + ", path from middCommon where " + col + ">0 " +
              "and path is not null " + " ORDER BY " + col + " DESC",
          null);
      if (cursor.moveToFirst()) {
        int currentDay = -1;
        int currentMonth = -1;
        boolean isAddDay;
        boolean isAddMonth;
        boolean isDayChecked;
        do {
          isAddDay = false;
          isAddMonth = false;
          isDayChecked = false;
          int date = cursor.getInt(0);
          int month= cursor.getInt(1);
          String path = cursor.getString(2);
          
          // currentDay is updated only when a usable file is found, so while one day's files keep
          // failing, each later row with the same dayTag is checked again until one passes.
          if (currentDay == -1 || currentDay != date) {
            isDayChecked = true;
            // 某一天添加未被排除的记录
            if (!SearchCommonService.isFileInvalid(path)) {
              dayTagss.add(date);
              currentDay = date;// 也表示当前找到未被排除的文件
              isAddDay = true;
            }
          }
          // Month values repeat across years in this order, so the same month can be checked and
          // added again; the HashSet keeps one copy. When this row's path was just checked for the
          // day, that result is reused instead of checking the file again.
          if (currentMonth == -1 || currentMonth != month) {
            // 已在day中检查过的路径沿用其结果
            if (isDayChecked) {
              isAddMonth = isAddDay;
            } else if (!SearchCommonService.isFileInvalid(path)) {
              isAddMonth = true;
            }
            if (isAddMonth) {
              monthTagss.add(month);
              currentMonth = month;
            }
          }
        } while (cursor.moveToNext());
        return new Pair<>(dayTagss, monthTagss);
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Removes the private album entry for this exact path; exceptions are not caught here and reach
   * the caller.
   */
  public void deleteSecretPhoto(String imagePath) {
    LogHelper.logInfo(TAG,"Test-Data deleteSecretPhoto imgPath=" + imagePath);
    getWritableDatabase().delete("secret_assistant",
        "path = ?", new String[]{imagePath});
  }

  /**
   * Same single pass as the day tags: rows are in descending lunarTag order, and a lunarTag is
   * added once one of its paths passes SearchCommonService.isFileInvalid. Later rows with that
   * value are skipped, while a value whose files fail keeps being checked. Null means no rows or a
   * failed query.
   */
  public HashSet<Integer> queryLunarTagIds() {
    HashSet<Integer> items = null;
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().rawQuery(
          "select lunarTag, path from middCommon where lunarTag>0 and path is not null "
          + " ORDER BY lunarTag DESC",
          null);
      if (cursor.moveToFirst()) {
        items = new HashSet<>();
        String path;
        int lunarTag;
        int currentLunarTag = -1;

        do {
          path = cursor.getString(1);
          lunarTag = cursor.getInt(0);
          if ((currentLunarTag == -1 || currentLunarTag != lunarTag) && !SearchCommonService.isFileInvalid(path)) {
            items.add(lunarTag);
            currentLunarTag = lunarTag;
          }
        } while (cursor.moveToNext());
        return items;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns every group title in no set order; null when there are no groups or the query throws.
   */
  public ArrayList<String> queryLoveGroupTitles() {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().rawQuery("select title from loveGroup", null);
      if (cursor.moveToFirst()) {
        ArrayList<String> items = new ArrayList<>();
        do {
          String title = cursor.getString(0);
          items.add(title);
        } while (cursor.moveToNext());
        return items;
      }
    } catch (Exception e) {
      LogHelper.logInfoArgs(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Builds the full current schema on a fresh install. The UNIQUE imgId columns in middCommon,
   * location, middLocation and middUse, the UNIQUE title of loveGroup and the UNIQUE path of
   * secret_assistant are what make the insert paths above skip, throw or replace duplicates.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    String sql = "CREATE TABLE anyliseTag (_id INTEGER PRIMARY KEY AUTOINCREMENT, tagType INTEGER, imgId INTEGER);";
    db.execSQL(sql);

    sql = "CREATE TABLE middCommon (_id INTEGER PRIMARY KEY AUTOINCREMENT, dayTag INTEGER, weekTag INTEGER, "
        + "weekendTag INTEGER, monthTag INTEGER, yearTag INTEGER, jieRiTag TEXT, jieQiTag INTEGER, paiTag INTEGER, "
        + "imgId INTEGER NOT NULL UNIQUE, path TEXT, imgDate INTEGER, dateNum INTEGER, monthNum INTEGER, "
        + "lunarTag INTEGER, spathTag INTEGER, folder_tag TEXT, collectionTag TEXT, fileMD5 TEXT);";
    db.execSQL(sql);
    db.execSQL(CommonMiddIndex.pathIndexSql);

    sql = "CREATE TABLE location (_id INTEGER PRIMARY KEY AUTOINCREMENT, district TEXT, "
        + "imgId INTEGER NOT NULL UNIQUE, latitude DOUBLE, longitude DOUBLE);";
    db.execSQL(sql);

    sql = "CREATE TABLE middLocation (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgDate TEXT, "
        + "district TEXT, path TEXT, imgId INTEGER NOT NULL UNIQUE, lgId INTEGER, latitude DOUBLE, "
        + "longitude DOUBLE, collectionTag TEXT);";
    db.execSQL(sql);

    db.execSQL(LocationMiddIndex.pathIndexSql);

    sql = "CREATE TABLE IF NOT EXISTS loveGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL UNIQUE, "
        + "subTitle TEXT, createDate INTEGER, dataAdd INTEGER, dataAddEnd INTEGER, dataAddNong INTEGER, "
        + "dateAddNongEnd INTEGER, dataType INTEGER, isSync INTEGER,fileMd5 TEXT,thumbnailPath TEXT);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS middlove (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgDate TEXT, path TEXT, "
        + "imgId INTEGER, lId INTEGER, collectionTag TEXT,fileMd5 TEXT,thumbnailPath TEXT);";
    db.execSQL(sql);
    db.execSQL(LoveMiddIndex.pathIndexSql);

    sql = "CREATE TABLE IF NOT EXISTS middUse (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgDate INTEGER, path TEXT, " +
            "imgId INTEGER NOT NULL UNIQUE, lastSee INTEGER, updateTime INTEGER, seeCount INTEGER, collectionTag TEXT);";
    db.execSQL(sql);
    db.execSQL(UseMiddIndex.pathIndexSql);

    sql = "CREATE TABLE secret_assistant (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE, imgDate INTEGER, " +
                "thumbnailPath TEXT, fileMd5 TEXT, photo_album_name TEXT );";
    db.execSQL(sql);

    final String sqlSecretListHistory = "CREATE TABLE secret_msg_list (id INTEGER PRIMARY KEY AUTOINCREMENT, userId BIGINT, " +
            "msgId BIGINT, isRead INTEGER, applyDid VARCHAR(64), applyBrand VARCHAR(32), applyModel VARCHAR(32), " +
            "isValid INTEGER, applyTime BIGINT, endTime BIGINT, currentTime BIGINT, result INTEGER, loginType INTEGER, " +
            "nickname TEXT, headUrl TEXT, targetDid VARCHAR(64), targetBrand VARCHAR(32), targetModel VARCHAR(32));";

    db.execSQL(sqlSecretListHistory);

    // On a fresh install middlove is unique on imgId, lId, fileMd5 and thumbnailPath together.
    // SQLite treats NULLs as distinct in a unique index, so rows with null fileMd5 or
    // thumbnailPath do not clash with one another.
    db.execSQL("create unique index if not exists unique_middlove_imgId_lId_fileMd5 on middlove(imgId, lId, fileMd5,thumbnailPath);");
  }

  /**
   * Runs the statements every upgrade needs, whatever the old version: middUse and its index are
   * created only if missing, and a unique index is built on middlove(imgId, lId). Building that
   * index throws if existing rows already share an imgId and lId pair.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogHelper.logInfo(TAG," onUpgrade ");
    String sql = null;
    sql = "CREATE TABLE IF NOT EXISTS middUse (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgDate INTEGER, path TEXT, " +
            "imgId INTEGER NOT NULL UNIQUE, lastSee INTEGER, updateTime INTEGER, seeCount INTEGER, collectionTag TEXT);";
    db.execSQL(sql);
    sql = UseMiddIndex.pathIndexSql;
    db.execSQL(sql);
    sql = "create unique index if not exists unique_middlove_imgId_lId on middlove(imgId, lId);";
    db.execSQL(sql);

    // The cases have no break, so an install on versions 1 to 6 creates secret_assistant and then
    // falls into case 7 to create secret_msg_list, while version 7 creates only secret_msg_list.
    switch (oldVersion) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
            sql = "CREATE TABLE secret_assistant (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE, imgDate INTEGER, " +
                    "thumbnailPath TEXT, fileMd5 TEXT, photo_album_name TEXT );";
        db.execSQL(sql);
      case 7:
            final String sqlSecretListHistory = "CREATE TABLE secret_msg_list (id INTEGER PRIMARY KEY AUTOINCREMENT, userId BIGINT, " +
                    "msgId BIGINT, isRead INTEGER, applyDid VARCHAR(64), applyBrand VARCHAR(32), applyModel VARCHAR(32), " +
                    "isValid INTEGER, applyTime BIGINT, endTime BIGINT, currentTime BIGINT, result INTEGER, loginType INTEGER, " +
                    "nickname TEXT, headUrl TEXT, targetDid VARCHAR(64), targetBrand VARCHAR(32), targetModel VARCHAR(32));";

            db.execSQL(sqlSecretListHistory);

    }
  }
}
