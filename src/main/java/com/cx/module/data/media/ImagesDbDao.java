/*
 * Reads and writes image rows in the Android MediaStore, plus the matching thumbnail rows, on
 * behalf of the rest of the app. Each query runs through a caller-supplied ContentResolver and
 * copies the same set of columns, including a raw "isprivate" column, into ImagesModel objects;
 * the cursor is closed in a finally block. The list and group queries can take a Validator. The
 * group queries and queryImagesByIds collect rejected rows and delete them from the media store
 * through deleteImage once the cursor is closed. Thumbnail paths are loaded into a map keyed by
 * image id and attached to the models. The private-flag updates lock on the resolver, and most
 * methods log exceptions, returning null, false or partial results, while queryImagesByIds lets
 * query errors reach its caller.
 */
package com.cx.module.data.media;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.cx.module.data.center.Validator;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.data.util.ListPartitioner;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields. Every method is static and gets its ContentResolver or Context from the caller,
 * so no set-up call is needed first.
 */
public class ImagesDbDao {
	
	/**
	 * Fetches the MINI_KIND thumbnail bitmap for model._id, then finds the thumbnail's file
	 * through getThumbnailPath and copies the source image's EXIF orientation onto that file. The
	 * bitmap is returned whether or not a thumbnail path is found; without a path the EXIF copy is
	 * skipped.
	 */
	public static Bitmap insertThumbnail(Context context, ImagesModel model) {
		LogHelper.logInfo("ImagesDbDao", "Test-Data insertThumbnail model._id="+model._id+", model.path="+model.getPath());
		Bitmap thumbBit = MediaStore.Images.Thumbnails.getThumbnail(
				context.getContentResolver(),
				model._id, Images.Thumbnails.MINI_KIND,
				null);
		// Null means either there is no thumbnail row, or there was a row whose file was missing,
		// and getThumbnailPath then deleted that row.
		String thumbPath = getThumbnailPath(context, model._id);
		LogHelper.logInfo("ImagesDbDao", "Test-Data insertThumbnail thumbPath="+thumbPath);
		if (thumbPath != null) {
			copyExifOrientation(model.getPath(), thumbPath);
		}
		return thumbBit;
	}
			
	/**
	 * Returns the image whose _ID equals id, or null when the cursor is null or empty or the query
	 * throws. The id is bound as a decimal string, so 42 becomes "42". Only the first row is read.
	 */
	public static ImagesModel queryById(ContentResolver resolver,long id){
		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media._ID + "=?",new String[]{id+""}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					// Looked up by raw name. getColumnIndex returns -1 when the provider's table
					// has no column of that name.
					final int isPrivateIndex = imageCursor
							.getColumnIndex("isprivate");
					
						ImagesModel model = new ImagesModel();
						model._id = imageCursor.getInt(_id);
						model.setPath(imageCursor.getString(_data));
						model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor
								.getString(_display_name);
						// When there is no display name, the text after the last separator is
						// used: "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no separator gives
						// lastIndexOf -1, so substring(0) keeps the whole path.
						if (null == displayName || displayName.length() == 0) {
							int startIndex = model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = model.getPath().substring(
									startIndex + 1);
						}
						model.setFileName(displayName);
						model.setSize(imageCursor.getLong(_size));
						model.setLastModified(imageCursor
								.getLong(date_modified));
						// Stored as read, in the seconds-since-epoch unit that MediaStore uses for
						// DATE_ADDED.
						model.data_added = imageCursor.getLong(date_added);

						model.setGroup(imageCursor.getString(group));
						model.setIsPrivate(imageCursor.getString(isPrivateIndex));
						// Orientation is read in its own try, so a failure here is only logged and
						// the model is still returned with its other fields set.
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"query,model.path:", model.getPath(),
									",orientation is error!");
						}
						// Returning from inside the try still runs the finally block, so the
						// cursor is closed.
						return model;
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","queryImages,ex"+e);
		}finally{			
			if(null != imageCursor){
				imageCursor.close();
			}
		}
		return null;
	}
	/**
	 * Same row mapping as queryById, but it matches DATA exactly against filePath. A path that
	 * differs in any character from the stored one finds nothing and returns null.
	 */
	public static ImagesModel queryByPath(ContentResolver resolver,String filePath){
		LogHelper.logInfo("ImagesDbDao", "Test-Data query filePath="+filePath);
		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media.DATA + "=?",new String[]{filePath}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivateIndex = imageCursor
							.getColumnIndex("isprivate");
					
						ImagesModel model = new ImagesModel();
						model._id = imageCursor.getInt(_id);
						model.setPath(imageCursor.getString(_data));
						model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor
								.getString(_display_name);
						if (null == displayName || displayName.length() == 0) {
							int startIndex = model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = model.getPath().substring(
									startIndex + 1);
						}
						model.setFileName(displayName);
						model.setSize(imageCursor.getLong(_size));
						model.setLastModified(imageCursor
								.getLong(date_modified));
						model.data_added = imageCursor.getLong(date_added);

						model.setGroup(imageCursor.getString(group));
						model.setIsPrivate(imageCursor
								.getString(isPrivateIndex));
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"query,model.path:", model.getPath(),
									",orientation is error!");
						}
						return model;
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","queryImages,ex"+e);
		}finally{			
			if(null != imageCursor){
				imageCursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns the DATA path of the thumbnail row for image id, or null. If a row exists but its
	 * file is gone, the row is deleted and null is returned, so the caller sees the same result as
	 * when there is no thumbnail at all.
	 */
	public static String getThumbnailPath(Context context, long id) {
		String thumPath = null;
		Cursor cursor = null;
		ContentResolver contentResolver = context.getContentResolver();
		try {
			cursor = contentResolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[]{Images.Thumbnails.IMAGE_ID,
					Images.Thumbnails.DATA}, Images.Thumbnails.IMAGE_ID +"=?", 
					new String[]{id+""}, null);
			if(cursor != null) {
				if(cursor.moveToFirst()){
					// Column 0 is IMAGE_ID and column 1 is DATA, following the order of the
					// projection above.
					int thumID = cursor.getInt(0);
					thumPath = cursor.getString(1);
					if(!new File(thumPath).exists()){
						// Stale thumbnail record: drop it so it can be regenerated
						LogHelper.logInfo("ImagesDbDao", "Test-Data hasThumbnail thumID="+thumID+", thumPath="+thumPath+", file no exist! delete!");
						boolean result = deleteThumbnail(context, id);
						LogHelper.logInfo("ImagesDbDao", "Test-Data hasThumbnail result="+result);
						// Null is returned whether or not the delete succeeded; the delete's
						// result is only logged.
						return null;
					}
					LogHelper.logInfo("ImagesDbDao", "Test-Data hasThumbnail thumID="+thumID+", thumPath="+thumPath);
				}
			}
		} catch (Exception e) {
			// On an exception, thumPath is returned with whatever value it held when the error
			// occurred.
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumPath;
	}
		
	/**
	 * Same as the five-argument queryImages with EXIF capture time enabled and no cancellation source.
	 */
	@SuppressLint("SimpleDateFormat")
	public static ArrayList<ImagesModel> queryImages(ContentResolver resolver, Validator<ImagesModel> validator,boolean orderByDate) {
		return queryImages(resolver, validator, orderByDate, true, null);
	}

	/**
	 * Delegates to the three-argument queryImages, so it has the same EXIF-time reading and no
	 * cancellation source.
	 */
	public static ArrayList<ImagesModel> queryValidImages(ContentResolver resolver, Validator<ImagesModel> validator, boolean orderByDate) {
		return queryImages(resolver, validator, orderByDate);
	}	
	
	/**
	 * Scans every image, newest DATE_ADDED first when orderByDate is set. The flag holder may be
	 * null. Once its running flag is set, the list built so far is returned, which may be empty.
	 * Rows the validator rejects are only skipped here, not deleted from the media store as in the
	 * group and id queries.
	 */
	@SuppressLint("SimpleDateFormat") 
	public static ArrayList<ImagesModel> queryImages(ContentResolver resolver,
			Validator<ImagesModel> validator, boolean orderByDate,
			boolean isNeedExifTime, SyncFlagHolder fragment) {
		// This list is returned on every path, including early exit, cancellation and errors, so
		// the result is never null.
		ArrayList<ImagesModel> imagesList = new ArrayList<ImagesModel>();

		String orderStr = null;
		if (orderByDate) {
			orderStr = MediaStore.Images.Media.DATE_ADDED + " DESC";
		}
		// The whole thumbnail table is read before the image query. The running flag is checked
		// once after that load, so a cancellation that arrives meanwhile skips the main query
		// entirely.
		HashMap<String, String> thumbnailPaths = queryThumbnailPaths(resolver);
		if (fragment != null && fragment.running.get()) {
			return imagesList;
		}

		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
					orderStr);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivateIndex = imageCursor
							.getColumnIndex("isprivate");

					do {
						// Checked before each row, so a cancellation stops at a row boundary and
						// keeps the models already added.
						if (fragment != null && fragment.running.get()) {
							break;
						}
						String path_str = imageCursor.getString(_data);
						// The validator sees a model that has only its path set. The id, dates,
						// names and the rest are filled in only after it accepts, so rejected rows
						// skip the EXIF read and the other column reads.
						ImagesModel model = new ImagesModel();
						model.setPath(path_str);
						if(validator == null || validator.accept(model)) {							
							model._id = imageCursor.getInt(_id);
							if(thumbnailPaths != null) {
								// remove hands over the path and drops the map entry. A later row
								// with the same id string would get null.
								model.thumbnailPath = thumbnailPaths.remove(model._id+"");
							}
														
							if(isNeedExifTime){
								// Prefer the EXIF capture time over the media store date
								String dataTime = null;
								try {
									ExifInterface exifInterface = new ExifInterface(path_str);
									dataTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
								} catch (Exception e) {
									e.printStackTrace();
								}
								LogHelper.logInfo("ImagesDbDao", "dataTime=" + dataTime);
							
								// dataTime is null when the file could not be opened or the tag is
								// absent. Both that case and an empty string fall back to
								// DATE_ADDED.
								if(TextUtils.isEmpty(dataTime)){  
									model.data_added = imageCursor.getLong(date_added);
								}else{
									try {
										// The pattern follows the colon-separated layout of the
										// EXIF DateTime tag. No time zone is set on the formatter,
										// so parse reads the value in the device's default zone.
										java.text.SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy:MM:dd HH:mm:ss");
										java.util.Date date = formatter.parse(dataTime);
										// getTime is in milliseconds and dividing by 1000 gives
										// DATE_ADDED's unit of seconds: 1,234,567 ms becomes 1,234
										// s. A negative result means a time before the epoch and
										// falls back to DATE_ADDED below.
										model.data_added = date.getTime() / 1000;
										if(model.data_added < 0) {
											model.data_added = imageCursor.getLong(date_added);
										}
									} catch (Exception e) {
										e.printStackTrace();
										// A parse failure also falls back to DATE_ADDED, so
										// data_added is set for every accepted row.
										model.data_added = imageCursor.getLong(date_added);
									}
								}
							}else{
								model.data_added = imageCursor.getLong(date_added);
							}

							model.setTitle(imageCursor.getString(title));
							String displayName = imageCursor.getString(_display_name);
							if (null == displayName || displayName.length() == 0) {
								int startIndex = model.getPath().lastIndexOf(java.io.File.separator);
								displayName = model.getPath().substring(startIndex + 1);
							}
							model.setFileName(displayName);
							model.setSize(imageCursor.getLong(_size));
							model.setLastModified(imageCursor .getLong(date_modified));

							model.setGroup(imageCursor.getString(group));
							model.setIsPrivate(imageCursor.getString(isPrivateIndex));
							try {
								int orientation = imageCursor.getInt(orientationindex);
								model.setOrientation(orientation);
							} catch (Exception e) {
								LogHelper.logErrorArgs("ImagesDbDao", "queryAll,model.path:",
										model.getPath(), ",orientation is error!");
							}
							// Only accepted rows reach the list. Unlike the group queries,
							// rejected rows are left in the media store.
							imagesList.add(model);
						}
					} while (imageCursor.moveToNext());
				}
			}
		} catch(Exception e) {
			// An error part-way through the scan is logged, and the rows gathered so far are still
			// returned.
			LogHelper.logError("ImagesDbDao", "queryImagesAll,ex" + e);
		}finally{
			if (null != imageCursor) {
				imageCursor.close();
			}
		}
		return imagesList;
	}
	
	/**
	 * Loads the images whose _ID is in ids, running one IN query per sublist from
	 * ListPartitioner.partition(ids, 50). Returns null when ids is null or empty; otherwise it
	 * returns a list, which may be empty, of the models that were accepted, or of all models when
	 * validator is null. Ids with no matching row simply produce nothing.
	 */
	public static ArrayList<ImagesModel> queryImagesByIds(ContentResolver resolver,
			ArrayList<Long> ids,Validator<ImagesModel> validator){
		
		ArrayList<ImagesModel> imagesList = null;
		
		if(ids != null && !ids.isEmpty()){
			
			imagesList = new ArrayList<ImagesModel>();
			
			List<List<Long>> subs = ListPartitioner.partition(ids, 50);
			for(List<Long> l : subs) {
				// For a sublist [7, 8, 9], where becomes "?,?,?" and nids becomes "7,8,9".
				// split(",") then turns nids into {"7","8","9"}, one bound argument per
				// placeholder.
				String where = "";
				String nids = "";
				for (int i = 0; i < l.size(); i++) {
					Long id = l.get(i);
					where += "?";
					nids += id;
					if (i < l.size() - 1) {
						where += ",";
						nids += ",";
					}
				}
				LogHelper.logInfo("ImagesDbDao", "where:" + where + " nids:" + nids);
				
				// Collects this sublist's rejected rows. A fresh list per sublist means each batch
				// of rejects is deleted in that sublist's own finally block.
				ArrayList<ImagesModel> temp_list = new ArrayList<ImagesModel>();
				
				Cursor imageCursor = null;
				// There is no catch here. A query or cursor exception leaves the method after the
				// finally block has closed the cursor and deleted the rejects gathered so far.
				try {
					imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
							MediaStore.Images.Media._ID + " in " + "(" + where + ")",
							nids.split(","), null);
					if (null != imageCursor) {
						if (imageCursor.moveToFirst()) {
							final int _id = imageCursor
									.getColumnIndex(MediaStore.Images.Media._ID);
							final int _data = imageCursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							final int title = imageCursor
									.getColumnIndex(MediaStore.Images.Media.TITLE);
							final int _display_name = imageCursor
									.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
							final int _size = imageCursor
									.getColumnIndex(MediaStore.Images.Media.SIZE);
							final int date_added = imageCursor
									.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
							final int date_modified = imageCursor
									.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
							final int group = imageCursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
							final int orientationindex = imageCursor
									.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
							final int isPrivateIndex = imageCursor
									.getColumnIndex("isprivate");

							do {
								ImagesModel temp_model = new ImagesModel();
								temp_model._id = imageCursor.getInt(_id);
								// fileID joins the model's type name, an underscore and the _id.
								temp_model.setFileID(temp_model.getType().toString() + "_" + temp_model._id);
								temp_model.setPath(imageCursor.getString(_data));
								temp_model.setTitle(imageCursor.getString(title));
								String displayName = imageCursor
										.getString(_display_name);
								if (null == displayName || displayName.length() == 0) {
									int startIndex = temp_model.getPath()
											.lastIndexOf(java.io.File.separator);
									displayName = temp_model.getPath().substring(
											startIndex + 1);
								}
								temp_model.setFileName(displayName);
								temp_model.setSize(imageCursor.getLong(_size));
								temp_model.setLastModified(imageCursor
										.getLong(date_modified));
								temp_model.data_added = imageCursor.getLong(date_added);
	
								temp_model.setGroup(imageCursor.getString(group));
								temp_model.setIsPrivate(imageCursor
										.getString(isPrivateIndex));
								
								try {
									int orientation = imageCursor
											.getInt(orientationindex);
									temp_model.setOrientation(orientation);
								} catch (Exception e) {
									LogHelper.logErrorArgs("ImagesDbDao",
											"queryImagesByIds,model.path:",
											temp_model.getPath(), ",orientation is error!");
								}
								
								// The validator sees a fully populated model here, unlike in
								// queryImages.
								if (validator != null) {
									if (validator.accept(temp_model)) {
										imagesList.add(temp_model);
									} else {
										temp_list.add(temp_model);
									}
								} else {
									imagesList.add(temp_model);
								}
	
							} while  (imageCursor.moveToNext());
						}
					}
				} finally {
					if (null != imageCursor) {
						imageCursor.close();
					}
					
					// Rejected entries are removed from the media store
					if (temp_list != null && temp_list.size() > 0) {
						for (ImagesModel model : temp_list) {
							deleteImage(resolver, model);
						}
					}
				}
				
			}
			
		}
		return imagesList;
	}
	
	/**
	 * Same result as queryThumbnailPaths, which it calls directly.
	 */
	public static HashMap<String,String> queryThumbnails(ContentResolver resolver) {
		return queryThumbnailPaths(resolver);
	}

	/**
	 * Maps each thumbnail row's IMAGE_ID, written as a decimal string, to its DATA path. When
	 * several rows share an image id, the last one read wins through put. A null cursor or an
	 * error leaves the map as built so far, so the result is never null.
	 */
	public static HashMap<String,String> queryThumbnailPaths(ContentResolver resolver) {
		HashMap<String, String> map = new HashMap<String, String>();
		
		Cursor cursor = null;
		try {
			cursor = resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[] { Images.Thumbnails.IMAGE_ID,
					Images.Thumbnails.DATA }, null, null, null);
			if(cursor.moveToFirst()) {
				do {
					map.put(cursor.getInt(0)+"", cursor.getString(1));
				} while (cursor.moveToNext());
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * Groups every image into lists keyed by BUCKET_DISPLAY_NAME. A null bucket name becomes the
	 * null key, which HashMap allows. A group's list is created before the validator runs, so a
	 * bucket whose rows are all rejected maps to an empty list. Orientation is not read in this
	 * method, and dates come straight from DATE_ADDED.
	 */
	public static HashMap<String,List<ImagesModel>> queryAllGroups(ContentResolver resolver,
			Validator<ImagesModel> validator){
		
		HashMap<String,List<ImagesModel>> group_map = new HashMap<String, List<ImagesModel>>();
		ArrayList<ImagesModel> temp_list = new ArrayList<ImagesModel>();
		// Loaded before the image query. Each image then takes its entry out of the map by id
		// string, as in queryImages.
		HashMap<String, String> thumbnailPaths = queryThumbnailPaths(resolver);		
		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
					null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivate_index = imageCursor
							.getColumnIndex("isprivate");

					do {
						String group_name = imageCursor.getString(group);
						
						ImagesModel temp_model = new ImagesModel();
						temp_model._id = imageCursor.getInt(_id);
						if (thumbnailPaths != null) {
							temp_model.thumbnailPath = thumbnailPaths.remove(temp_model._id+"");
						}
						
						temp_model.setPath(imageCursor.getString(_data));
						temp_model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor.getString(_display_name);
						if (null == displayName
								|| displayName.length() == 0) {
							int startIndex = temp_model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = temp_model.getPath().substring(
									startIndex + 1);
						}
						temp_model.setFileName(displayName);
						temp_model.setSize(imageCursor.getLong(_size));
						temp_model.setLastModified(imageCursor
								.getLong(date_modified));
						temp_model.data_added = imageCursor.getLong(date_added);
						temp_model.setGroup(imageCursor.getString(group));
						temp_model.setIsPrivate(imageCursor
								.getString(isPrivate_index));

						List<ImagesModel> group_list = group_map.get(group_name);
						if (group_list == null) {
							group_list = new ArrayList<ImagesModel>();
							group_map.put(group_name, group_list);
						}

						if (validator != null) {
							if (validator.accept(temp_model)) {
								group_list.add(temp_model);
							} else {
								temp_list.add(temp_model);
							}
						} else {
							group_list.add(temp_model);
						}

					} while (imageCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao",
					"temp_queryImagesAllGroup,ex" + e);
		} finally {
			if (null != imageCursor) {
				imageCursor.close();
			}

			// Deleting in finally also runs after an error part-way through the scan, so rejects
			// gathered before the error are still removed from the media store.
			if (temp_list != null && temp_list.size() > 0) {
				for (ImagesModel model : temp_list) {
					deleteImage(resolver, model);
				}
			}
		}
		return group_map;
	}
	
	/**
	 * DATA is matched with LIKE "%path%", so this is a substring match, and any "%" or "_" in path
	 * acts as a wildcard. Unlike queryInternalGroupsByPath, each row's file is opened to read its EXIF
	 * capture time, so the cost grows with file I/O per image. Thumbnail paths are not filled in.
	 * Rejected images are deleted as in queryAllGroups.
	 */
	public static HashMap<String,List<ImagesModel>> queryGroupsByPath(ContentResolver resolver,
			String path,Validator<ImagesModel> validator){
		
		HashMap<String,List<ImagesModel>> group_map = new HashMap<String, List<ImagesModel>>();
		ArrayList<ImagesModel> temp_list = new ArrayList<ImagesModel>();
		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " like ?", new String[]{"%"+path+"%"}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivate_index = imageCursor
							.getColumnIndex("isprivate");

					do {
						String group_name = imageCursor.getString(group);
						
						ImagesModel temp_model = new ImagesModel();
						temp_model._id = imageCursor.getInt(_id);
						temp_model.setPath(imageCursor.getString(_data));
						temp_model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor.getString(_display_name);
						if (null == displayName
								|| displayName.length() == 0) {
							int startIndex = temp_model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = temp_model.getPath().substring(
									startIndex + 1);
						}
						temp_model.setFileName(displayName);
						temp_model.setSize(imageCursor.getLong(_size));
						temp_model.setLastModified(imageCursor
								.getLong(date_modified));
						// Set from DATE_ADDED first. The EXIF block below overwrites it when a
						// capture time parses to a value of zero or more.
						temp_model.data_added = imageCursor.getLong(date_added);
						temp_model.setGroup(imageCursor.getString(group));
						temp_model.setIsPrivate(imageCursor
								.getString(isPrivate_index));
						
						String dataTime = null;
						try {
							ExifInterface exifInterface = new ExifInterface(temp_model.getPath());
							dataTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
						} catch (Exception e) {
							// Missing EXIF data falls back to the media store date
						}
						
						LogHelper.logInfo("ImagesDbDao", "dataTime=" + dataTime);
					
						if(TextUtils.isEmpty(dataTime)){  
							temp_model.data_added = imageCursor.getLong(date_added);
						}else{
							try {
								java.text.SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy:MM:dd HH:mm:ss");
								java.util.Date date = formatter.parse(dataTime);
								// The milliseconds are divided into seconds to match DATE_ADDED. A
								// pre-epoch, negative result takes DATE_ADDED again.
								temp_model.data_added = date.getTime() / 1000;
								if(temp_model.data_added < 0) {
									temp_model.data_added = imageCursor.getLong(date_added);
								}
							} catch (Exception e) {
								e.printStackTrace();
								temp_model.data_added = imageCursor.getLong(date_added);
							}
						}
						
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							temp_model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"queryGroup,model.path:",
									temp_model.getPath(), ",orientation is error!");
						}
						// As in queryAllGroups, the list exists before validation, so a bucket
						// whose rows are all rejected still appears with an empty list.
						List<ImagesModel> group_list = group_map.get(group_name);
						if (group_list == null) {
							group_list = new ArrayList<ImagesModel>();
							group_map.put(group_name, group_list);
						}

						if (validator != null) {
							if (validator.accept(temp_model)) {
								group_list.add(temp_model);
							} else {
								temp_list.add(temp_model);
							}
						} else {
							group_list.add(temp_model);
						}
					} while (imageCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao",
					"temp_queryImagesAllGroup,ex" + e);
		} finally {
			if (null != imageCursor) {
				imageCursor.close();
			}

			if (temp_list != null && temp_list.size() > 0) {
				for (ImagesModel model : temp_list) {
					deleteImage(resolver, model);
				}
			}
		}
		return group_map;
	}
	
	/**
	 * Copies the EXIF orientation tag from srcFile into the file at thumbPath and saves it there.
	 * Only IOException is caught and printed; any other exception from ExifInterface reaches the
	 * caller.
	 */
	public static void copyExifOrientation(String srcFile,String thumbPath) {
		try {
			ExifInterface exifInterface = new ExifInterface(srcFile);
			// ORIENTATION_NORMAL is the default when the tag is absent, so the write is skipped
			// only when the source explicitly holds ORIENTATION_UNDEFINED.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			LogHelper.logInfo("ImagesDbDao", "Test-Data asynPicRotate path="+srcFile+", orientation="+orientation);
			if(orientation != ExifInterface.ORIENTATION_UNDEFINED){
				ExifInterface exifInterfaceMediaStore = new ExifInterface(thumbPath);
				exifInterfaceMediaStore.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
				// Writes the changed tag back into the thumbnail file itself, not into the media
				// store row.
				exifInterfaceMediaStore.saveAttributes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the media store rows whose DATA equals the model's path, so it matches by path and
	 * not by _id. Returns true when at least one row was removed; returns false for a null model,
	 * for no match, or after a logged exception.
	 */
	public static boolean deleteImage(ContentResolver resolver,ImagesModel model){
		boolean isSuccess = false;
		if(model != null) {			
			String image_path = model.getPath();
			try {
				int delete_size = resolver
						.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Images.Media.DATA + "=?",
								new String[]{image_path});
				if(delete_size > 0){
					isSuccess = true;
				}
			} catch (Exception e) {
				LogHelper.logError("ImagesDbDao","deleteImages,ex"+e);
				isSuccess = false;
			}
		}		
		return isSuccess;
		
	}
	
	/**
	 * Writes a single isprivate value, taken from the first entry, to the _id of every entry,
	 * sending one update per group of up to 500 ids. Returns false for a null or empty list and
	 * true otherwise. An exception is logged, and the batches that had not yet been sent are not
	 * sent.
	 */
	public static boolean updatePrivateBatch(ContentResolver resolver, List<ImagesModel> deleteLists) {
		if (deleteLists == null || deleteLists.isEmpty())
			return false;
		
		// Locks on the resolver object passed in. updatePrivate takes the same lock, so callers
		// that share one resolver instance never run the two updates at the same time.
		synchronized (resolver) {
			try {
				ContentValues values = new ContentValues();
				
				// All entries share the private flag of the first one
				for (ImagesModel model : deleteLists) {
					values.put("isprivate", model.is_private);
					break;
				}
				// Update in batches of updateStep ids per where clause
				int updateStep = 500;
				StringBuffer whereSb = new StringBuffer("");
				int listSize = deleteLists.size();
				for (int i = 0, j = 0; i < listSize; i++) {
					// j counts the ids in the current clause. Once a full clause has been sent,
					// the next entry starts a new buffer.
					if (j == updateStep) {
						j = 0;
						whereSb = new StringBuffer();
					}
					
					if (j == 0) {
						// The clause is built from the raw ids with no bound arguments: ids 3 and
						// 5 give " _id = 3 or _id = 5".
						whereSb.append(" _id = " + deleteLists.get(i)._id);
					} else {
						whereSb.append(" or _id = " + deleteLists.get(i)._id);
					}
					j++;
					
					// With 1,201 entries, updates are sent at i=499 and i=999, when j reaches 500,
					// and at i=1200, the last index. That makes three updates covering 500, 500
					// and 201 ids.
					if (j == updateStep || i == listSize - 1) {
						resolver.update(Media.EXTERNAL_CONTENT_URI, 
								values,
								whereSb.toString(),
								null);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogHelper.logError("ImagesDbDao",
						"collection:" + e);
			}
			return true;
		}
	}

	/**
	 * Same grouping and LIKE "%path%" substring match as queryGroupsByPath, but dates come only
	 * from DATE_ADDED, with no EXIF read. Rejected images are deleted after the cursor closes.
	 */
	public static HashMap<String, List<ImagesModel>> queryInternalGroupsByPath(ContentResolver resolver, 
			String path , Validator<ImagesModel> validator) {
HashMap<String,List<ImagesModel>> group_map = new HashMap<String, List<ImagesModel>>();
		
		ArrayList<ImagesModel> temp_list = new ArrayList<ImagesModel>();
		
		Cursor imageCursor = null;
		try {
			imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					null, 
					MediaStore.Images.Media.DATA + " like ?" , new String[]{"%"+path+"%"}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivate_index = imageCursor
							.getColumnIndex("isprivate");


					// Rejected rows wait in temp_list and are deleted only in finally, after the
					// cursor has been closed, so no delete runs while this cursor over the same
					// table is still open.
					do {
						String group_name = imageCursor.getString(group);
						
						ImagesModel temp_model = new ImagesModel();
						temp_model._id = imageCursor.getInt(_id);
						temp_model.setPath(imageCursor.getString(_data));
						temp_model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor.getString(_display_name);
						if (null == displayName
								|| displayName.length() == 0) {
							int startIndex = temp_model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = temp_model.getPath().substring(
									startIndex + 1);
						}
						temp_model.setFileName(displayName);
						temp_model.setSize(imageCursor.getLong(_size));
						temp_model.setLastModified(imageCursor
								.getLong(date_modified));
						temp_model.data_added = imageCursor.getLong(date_added);
						temp_model.setGroup(imageCursor.getString(group));
						temp_model.setIsPrivate(imageCursor
								.getString(isPrivate_index));
						
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							temp_model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"queryInternal,model.path:",
									temp_model.getPath(), ",orientation is error!");
						}
						List<ImagesModel> group_list = group_map.get(group_name);
						if (group_list == null) {
							group_list = new ArrayList<ImagesModel>();
							group_map.put(group_name, group_list);
						}

						if (validator != null) {
							if (validator.accept(temp_model)) {
								group_list.add(temp_model);
							} else {
								temp_list.add(temp_model);
							}
						} else {
							group_list.add(temp_model);
						}

					} while (imageCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao",
					"temp_queryImagesAllGroup,ex" + e);
		} finally {
			if (null != imageCursor) {
				imageCursor.close();
			}

			if (temp_list != null && temp_list.size() > 0) {
				for (ImagesModel model : temp_list) {
					deleteImage(resolver, model);
				}
			}
		}
		return group_map;
	}

	/**
	 * Sets isprivate on the row whose _ID equals model.getId(). Returns true only when at least
	 * one row changed; returns false when nothing matched or after a logged exception.
	 */
	public static boolean updatePrivate(ContentResolver resolver,ImagesModel model) {
		synchronized (resolver) {
			boolean tag = false;
			try {
				ContentValues values = new ContentValues();
				values.put("isprivate", model.is_private);
				
				int update_result = resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						values, 
						Media._ID + "=?", 
						new String[]{model.getId() + ""});
				if (update_result > 0) {
					tag = true;
				}
			} catch (Exception e) {
				LogHelper.logError("ImagesDbDao",
						"collection:" + e + ":" + model.is_private);
			}
			return tag;
		}

	}

	/**
	 * Same as deleteImage but takes the path directly. A null path returns false without
	 * contacting the resolver.
	 */
	public static boolean deleteByPath(ContentResolver resolver, String path) {
		boolean isSuccess = false;
		if(path != null) {			
			try {
				int delete_size = resolver
						.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Images.Media.DATA + "=?",
								new String[]{path});
				if(delete_size > 0){
					isSuccess = true;
				}
			} catch (Exception e) {
				LogHelper.logError("ImagesDbDao","deleteImages,ex"+e);
				isSuccess = false;
			}
		}		
		return isSuccess;
	}

	/**
	 * Deletes by _ID instead of by path. Returns true only when at least one row was removed.
	 */
	public static boolean deleteById(Context context, long id) {
		boolean isSuccess = false;
		try {
			int delete_size = context.getContentResolver()
					.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Media._ID + "=?",
							new String[]{id+""});
			if(delete_size > 0){
				isSuccess = true;
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","deleteImages,ex"+e);
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * Same row mapping as queryById, except that id is bound exactly as given, with no numeric
	 * parsing on this side.
	 */
	public static ImagesModel queryByIdText(ContentResolver context,
			String id) {
		Cursor imageCursor = null;
		try {
			imageCursor = context.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media._ID + "=?",new String[]{id}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivateIndex = imageCursor
							.getColumnIndex("isprivate");
					
						ImagesModel model = new ImagesModel();
						model._id = imageCursor.getInt(_id);
						model.setPath(imageCursor.getString(_data));
						model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor
								.getString(_display_name);
						if (null == displayName || displayName.length() == 0) {
							int startIndex = model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = model.getPath().substring(
									startIndex + 1);
						}
						model.setFileName(displayName);
						model.setSize(imageCursor.getLong(_size));
						model.setLastModified(imageCursor
								.getLong(date_modified));
						model.data_added = imageCursor.getLong(date_added);

						model.setGroup(imageCursor.getString(group));
						model.setIsPrivate(imageCursor.getString(isPrivateIndex));
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"queryImageBySegment,model.path:", model.getPath(),
									",orientation is error!");
						}
						return model;
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","queryImages,ex"+e);
		}finally{			
			if(null != imageCursor){
				imageCursor.close();
			}
		}
		return null;
	}

	/**
	 * Removes the thumbnail rows for image id. getThumbnailPath uses it to drop a row whose file
	 * no longer exists.
	 */
	private static boolean deleteThumbnail(Context context, long id) {
		boolean isSuccess = false;
		try {
			int delete_size = context.getContentResolver()
					.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
							new String[]{id+""});
			if(delete_size > 0){
				isSuccess = true;
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","deleteImages,ex"+e);
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * Returns every image whose isprivate column equals isPrivacy, which is passed as a bound
	 * argument. The result is an empty list when nothing matches and null when the query or a row
	 * read throws, whereas queryImages returns the rows gathered so far.
	 */
	public static ArrayList<ImagesModel> queryByPrivacy(ContentResolver context, String isPrivacy) {

		ArrayList<ImagesModel> imagesList = new ArrayList<ImagesModel>();
		Cursor imageCursor = null;
		try {
			imageCursor = context.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					"isprivate=?",new String[]{isPrivacy}, null);
			if (null != imageCursor) {
				if (imageCursor.moveToFirst()) {
					final int _id = imageCursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					final int _data = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					final int title = imageCursor
							.getColumnIndex(MediaStore.Images.Media.TITLE);
					final int _display_name = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					final int _size = imageCursor
							.getColumnIndex(MediaStore.Images.Media.SIZE);
					final int date_added = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					final int date_modified = imageCursor
							.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
					final int group = imageCursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					final int orientationindex = imageCursor
							.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					final int isPrivateIndex = imageCursor
							.getColumnIndex("isprivate");
					
					do {
						ImagesModel model = new ImagesModel();
						model._id = imageCursor.getInt(_id);
						model.setPath(imageCursor.getString(_data));
						model.setTitle(imageCursor.getString(title));
						String displayName = imageCursor
								.getString(_display_name);
						if (null == displayName || displayName.length() == 0) {
							int startIndex = model.getPath().lastIndexOf(
									java.io.File.separator);
							displayName = model.getPath().substring(
									startIndex + 1);
						}
						model.setFileName(displayName);
						model.setSize(imageCursor.getLong(_size));
						model.setLastModified(imageCursor
								.getLong(date_modified));
						model.data_added = imageCursor.getLong(date_added);

						model.setGroup(imageCursor.getString(group));
						model.setIsPrivate(imageCursor.getString(isPrivateIndex));
						try {
							int orientation = imageCursor
									.getInt(orientationindex);
							model.setOrientation(orientation);
						} catch (Exception e) {
							LogHelper.logErrorArgs("ImagesDbDao",
									"queryImageBySegment,model.path:", model.getPath(),
									",orientation is error!");
						}
						imagesList.add(model);
					} while (imageCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			LogHelper.logError("ImagesDbDao","queryImages,ex"+e);
			// Returning null from the catch block still runs finally, so the cursor is closed.
			return null;
		}finally{			
			if(null != imageCursor){
				imageCursor.close();
			}
		}
		return imagesList;
	}
}
