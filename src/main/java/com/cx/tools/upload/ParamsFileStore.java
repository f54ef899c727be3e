package com.cx.tools.upload;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key-value files (java.util.Properties) under the huanji folder: .user.dat, .device.dat,
 * .tag_conf.dat. Reads and writes of all files go through one lock, so apps sharing a file in one
 * process don't overwrite each other's keys.
 */
public class ParamsFileStore {
	private static final String TAG = ParamsFileStore.class.getSimpleName();
	private static ParamsFileStore instance = null;

	private ParamsFileStore() {
	}

	public static synchronized ParamsFileStore getInstance() {
		if (instance == null) {
			instance = new ParamsFileStore();
		}
		return instance;
	}

	/** The file's keys; empty when the file does not exist yet, null when it can't be read. */
	public synchronized Properties loadProperties(String file) {
		Properties prop = new Properties();
		File f = new File(file);
		if (!f.exists()) {
			return prop;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			prop.load(in);
			return prop;
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "loadProperties " + file, e);
			return null;
		} finally {
			close(in);
		}
	}

	/** Sets keys[i] to values[i] (a null value removes the key) and saves the file. */
	public synchronized boolean setProperties(String file, String[] keys, String[] values) {
		Properties prop = loadProperties(file);
		if (prop == null) {
			prop = new Properties();
		}
		for (int i = 0; i < keys.length && i < values.length; i++) {
			if (values[i] == null) {
				prop.remove(keys[i]);
			} else {
				prop.setProperty(keys[i], values[i]);
			}
		}
		File f = new File(file);
		if (f.getParentFile() != null && !f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(f);
			prop.store(out, null);
			return true;
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "setProperties " + file, e);
			return false;
		} finally {
			close(out);
		}
	}

	public boolean setProperty(String file, String key, String value) {
		return setProperties(file, new String[] {key}, new String[] {value});
	}

	/** The value, or null when the file or key is missing or empty. */
	public String getProperty(String file, String key) {
		Properties prop = loadProperties(file);
		String value = prop == null ? null : prop.getProperty(key);
		return value == null || value.length() == 0 ? null : value;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "close", e);
			}
		}
	}
}
