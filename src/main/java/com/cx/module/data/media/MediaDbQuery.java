/*
 * Looks up one file in the platform media store by its absolute path and copies path, display
 * name, size and modification time into a FileInfo. It returns null when the provider gives no
 * cursor, no row matches or the query throws.
 */
package com.cx.module.data.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cx.base.model.FileInfo;
import com.cx.tools.log.LogHelper;

public class MediaDbQuery {


	public static FileInfo queryFileInfoByPath(Context _context, String _path) {
		FileInfo _return = null;
		Cursor _cursor = null;
		try {
			String _path_Uri = "content://media/external/file/";
			Uri _uri = Uri.parse(_path_Uri);
			String[] _projection = null;
			// Matches the _data column exactly against the given path, passed as a selection
			// argument; the null projection returns all columns.
			String _where = "_data=?";
			String[] _args = { _path };
			String _order = null;
			_cursor = _context.getContentResolver().query(_uri, _projection, _where, _args, _order);
			if (_cursor == null) {
				return null;
			}
			// Only the first matching row is used.
			if (_cursor.moveToFirst()) {
				int _data = _cursor.getColumnIndex("_data");
				int _display_name = _cursor.getColumnIndex("_display_name");
				int _size = _cursor.getColumnIndex("_size");
				int _date_modified = _cursor.getColumnIndex("date_modified");
				_return = new FileInfo();
				_return.setPath(_cursor.getString(_data));
				_return.setFileName(_cursor.getString(_display_name));
				_return.setSize(_cursor.getLong(_size));
				// date_modified is copied as stored, with no unit conversion here.
				_return.setLastModified(_cursor.getLong(_date_modified));
			}
		} catch (Exception e) {
			// Any failure, including a missing column, is logged and turns into a null result.
			_return = null;
			LogHelper.logInfo("MediaDbDao", "queryImages,ex" + e);
		} finally {
			// Runs after both a normal return and an exception, so the cursor is always released
			// once opened.
			if (_cursor != null) {
				_cursor.close();
				_cursor = null;
			}
		}
		return _return;
	}

}
