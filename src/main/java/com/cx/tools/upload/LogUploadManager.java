package com.cx.tools.upload;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs finished log files into zips beside them and hands the zips to UploadTaskManager.
 * Type 0: the operation log of LogManager (/huanji/.log/&lt;pkg&gt;/, uploaded on Wi-Fi only);
 * type 1: the records of LogReporter (/huanji/.cachelog/&lt;pkg&gt;/).
 */
public class LogUploadManager {
	private static final String TAG = LogUploadManager.class.getSimpleName();
	private final Context context;

	public LogUploadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Packs the logs of the given type and package now and queues them. */
	public void recordCompressRequest(byte type, String pkg) {
		File dir = getLogDir(type, pkg == null ? context.getPackageName() : pkg);
		if (dir != null) {
			compress(dir, type);
			checkPendingLogs();
		}
	}

	/** Timer job: packs this app's finished logs of both types and queues every zip. */
	public void flush() {
		for (byte type = 0; type <= 1; type++) {
			File dir = getLogDir(type, context.getPackageName());
			if (dir != null) {
				compress(dir, type);
			}
		}
		checkPendingLogs();
	}

	/** Queues the zips that wait in this app's log folders and starts the upload loop. */
	public void checkPendingLogs() {
		UploadTaskManager manager = UploadTaskManager.getInstance();
		int queued = 0;
		for (byte type = 0; type <= 1; type++) {
			File dir = getLogDir(type, context.getPackageName());
			File[] zips = dir == null ? null : dir.listFiles(new SuffixFilter(".zip"));
			if (zips != null) {
				for (File zip : zips) {
					manager.addTask(new LogUploadTask(zip, type, context));
					queued++;
				}
			}
		}
		if (queued > 0) {
			manager.start();
		}
	}

	private File getLogDir(int type, String pkg) {
		switch (type) {
			case 0:
				return new File(HuanjiStorage.getSubDir(context, "/huanji/.log/"), pkg);
			case 1:
				return new File(HuanjiStorage.getSubDir(context, "/huanji/.cachelog/"), pkg);
			default:
				return null;
		}
	}

	/**
	 * Zips the .log files of dir into one zip and deletes them. The newest operation log is left
	 * alone: LogManager may still be writing to it.
	 */
	File compress(File dir, int type) {
		File[] logs = dir.listFiles(new SuffixFilter(".log"));
		if (logs == null || logs.length == 0) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		File newest = null;
		for (File log : logs) {
			files.add(log);
			if (newest == null || log.lastModified() > newest.lastModified()
					|| (log.lastModified() == newest.lastModified() && log.getName().compareTo(newest.getName()) > 0)) {
				newest = log;
			}
		}
		if (type == 0) {
			files.remove(newest);
		}
		if (files.isEmpty()) {
			return null;
		}
		File zip = new File(dir, type + "-" + System.currentTimeMillis() + ".zip");
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(zip));
			byte[] buffer = new byte[4096];
			for (File file : files) {
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
			out.close();
			out = null;
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "compress " + dir, e);
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			zip.delete();
			return null;
		}
		for (File file : files) {
			file.delete();
		}
		return zip;
	}

	private static class SuffixFilter implements FileFilter {
		private final String suffix;

		SuffixFilter(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public boolean accept(File file) {
			return file.isFile() && file.getName().endsWith(suffix);
		}
	}
}
