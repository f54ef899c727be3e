/*
 * File helpers for Android that read assets and files as text, list directory entries, pick a file
 * name that does not clash, derive extensions, save a scaled PNG thumbnail, and write or read
 * encrypted text and JSON through AesFileCipher. Both text readers drop line breaks, and the JSON
 * and encrypted readers sit on top of them: readJsonAsset and readJsonArrayAsset parse readAsset
 * output, while readJsonFile and readEncryptedFile decrypt readFile output. A file written by the
 * encrypting writers can only be read back when the readers pass the same key string to
 * AesFileCipher. Failures are logged and reported as null or false instead of thrown.
 */
package com.cx.tools.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cx.tools.b.ScreenMetrics;
import com.cx.tools.log.LogHelper;

public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

	/**
	 * 把文件转为String
	 */
	public static String readAsset(Context context, String filename) {
		// Lines are appended without their terminators, so a multi-line asset comes back as one
		// line. An IOException, such as a missing asset, leaves the result null. Both the reader
		// and the stream are closed in finally, even when opening fails part way.
		String fileContent = null;
		InputStreamReader inputstreamreader = null;
		InputStream inputstream = null;
		try {
			StringBuilder builder = new StringBuilder();
			inputstream = context.getAssets().open(filename);
			inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
			BufferedReader br = new BufferedReader(inputstreamreader);
			String line;
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}
			fileContent = builder.toString();
		} catch (IOException ex) {
			LogHelper.logVerboseArgs(TAG, "", ex);
		} finally {
			try {
				if (inputstreamreader != null) {
					inputstreamreader.close();
				}
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "", e);
			}
			try {
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "", e);
			}
		}
		return fileContent;
	}

	public static String readFile(File file) {
		String fileContent = null;
		// A missing file returns null without opening anything. As in readAsset, line breaks are
		// dropped. The full content is logged at info level before it is returned.
		if (file.exists()) {
			StringBuilder builder = new StringBuilder();
			InputStreamReader inputstreamreader = null;
			InputStream inputstream = null;
			try {
				inputstream = new FileInputStream(file);
				inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
				BufferedReader br = new BufferedReader(inputstreamreader);
				String line;
				while ((line = br.readLine()) != null) {
					builder.append(line);
				}
				fileContent = builder.toString();
				LogHelper.logInfo(TAG, fileContent);
			} catch (Exception ex) {
				LogHelper.logThrowable(TAG, "", ex);
			} finally {
				try {
					if (inputstreamreader != null) {
						inputstreamreader.close();
					}
				} catch (IOException e) {
					LogHelper.logThrowable(TAG, "", e);
				}
				try {
					if (inputstream != null) {
						inputstream.close();
					}
				} catch (IOException e) {
					LogHelper.logThrowable(TAG, "", e);
				}
			}
		}
		return fileContent;
	}

	/**
	 * * 分目录列出文件夹下文件.
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static ArrayList<String> listSubDirectories(String filePath) {
		// listFiles returns null when the path is not a readable directory, and that null is
		// passed to the caller instead of an empty list. Only directory entries are kept, as
		// absolute paths.
		ArrayList<String> childs = new ArrayList<String>();
		File[] a = new File(filePath).listFiles();
		if (a == null) {
			return null;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i].isDirectory() == true) {
				childs.add(a[i].getAbsolutePath());
			}
		}
		return childs;
	}

	public static boolean writeStringToFile(File fileJson, String jsonstring) {
		boolean result = false;
		LogHelper.logInfo(TAG, "writeJson2File enter.path=" + fileJson.getPath());
		// Empty text returns false before any directory is created or file opened.
		if (PhoneInfoHelper.isEmptyText(jsonstring)) {
			return result;
		}
		// getParentFile is null for a bare name with no directory part, so the file must be given
		// with a parent path.
		if (!fileJson.getParentFile().exists()) {
			fileJson.getParentFile().mkdirs();
		}
		String filecontent = null;
		try {
			String key = "YOUR_16_CHAR_KEY";
			LogHelper.logInfo(TAG, "writeJson2File key=***");
			filecontent = AesFileCipher.encryptString(key, jsonstring);
			LogHelper.logInfo(TAG, "writeJson2File filecontent=" + filecontent);
		} catch (Exception e) {
			LogHelper.logThrowable(TAG, "", e);
		}

		if (filecontent != null) {
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileJson), "UTF-8"));
				bw.append(filecontent);
				bw.flush();
				// The file is opened only after encryption succeeds, and opening it truncates
				// earlier content. The writer is closed here and again in closeQuietly; a second
				// close has no further effect.
				bw.close();
				result = true;
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "", e);
			} finally {
				closeQuietly(bw);
			}
		}
		return result;
	}

	/**
	 * 写对像到文件 使用encode和UTF-8编码格式来写文件
	 */
	public static synchronized boolean writeJsonToFile(File fileJson, JSONObject jsonObject) {
		// Follows the same flow as writeStringToFile, applied to jsonObject.toString(). The method
		// is synchronized on the FileUtils class, so concurrent callers of this method write one
		// at a time. writeStringToFile does not take this lock.
		boolean result = false;
		LogHelper.logInfo(TAG, "writeJson2File enter.path=" + fileJson.getPath());
		if (jsonObject == null) {
			return result;
		}
		if (!fileJson.getParentFile().exists()) {
			fileJson.getParentFile().mkdirs();
		}

		String filecontent = null;
		try {
			String key = "YOUR_16_CHAR_KEY";
			LogHelper.logInfo(TAG, "writeJson2File key=***");
			filecontent = AesFileCipher.encryptString(key, jsonObject.toString());
			LogHelper.logInfo(TAG, "writeJson2File filecontent=" + filecontent);
		} catch (Exception e) {
			LogHelper.logThrowable(TAG, "", e);
		}

		if (filecontent != null) {
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileJson), "UTF-8"));
				bw.append(filecontent);
				bw.flush();
				bw.close();
				result = true;
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "", e);
			} finally {
				closeQuietly(bw);
			}
		}
		return result;
	}

	/**
	 * Logs close errors instead of throwing them, so a finally block can call it without replacing
	 * the outcome already stored in result.
	 */
	private static void closeQuietly(BufferedWriter bw) {
		if (bw != null) {
			try {
				bw.close();
			} catch (IOException e) {
				LogHelper.logThrowable(TAG, "", e);
			}
		}
	}

	public static boolean saveThumbnail(String input, String output) {
		boolean result = false;
		if (TextUtils.isEmpty(output)) {
			return result;
		}
		File fileJson = new File(output);
		if (!fileJson.getParentFile().exists()) {
			fileJson.getParentFile().mkdirs();
		}
		// The target width is a third of the screen width and the height is two thirds of that.
		// For example, a 1080-pixel screen gives 360 and 240, which become the two size arguments
		// to BitmapUtils.decodeFileSampled.
		int screenWidth = ScreenMetrics.screenWidth;
		int inSampleSize = screenWidth / 3;
		Bitmap bitmap = BitmapUtils.decodeFileSampled(input, inSampleSize, inSampleSize * 2 / 3);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(output);
			if (bitmap != null) {
				// The output is opened before the null check, so a failed decode leaves an empty
				// file and returns false. PNG is lossless, so the encoder ignores the quality
				// value of 100.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String getUniqueFileName(String dirName, String fileName) {
		LogHelper.logInfo(TAG, "dir=" + dirName + ", fileName=" + fileName);
		// A missing directory is created and the name is returned unchanged. Only the name is ever
		// returned, never the full path.
		File pathDir = new File(dirName);
		if (!pathDir.exists()) {
			pathDir.mkdirs();
			return fileName;
		}
		if (new File(dirName + "/" + fileName).exists()) {
			// Splits at the last dot, so "x.tar.gz" becomes "x.tar" plus ".gz", and the counter is
			// inserted before ".gz".
			int end = fileName.lastIndexOf(".");
			if (end < 0) {
				// 没有扩展名时把序号加在末尾
				end = fileName.length();
			}
			String fileNamePre = fileName.substring(0, end);
			String fileNameSuff = fileName.substring(end);
			// 找一个文件名
			boolean fileNameExists = true;
			int index = 0;
			while (fileNameExists) {
				// Tries _0, _1 and so on until a name is free. For example, with a.png and a_0.png
				// present, "a.png" becomes "a_1.png".
				fileName = fileNamePre + "_" + index + fileNameSuff;
				if (!(new File(dirName + "/" + fileName)).exists()) {
					fileNameExists = false;
				}
				index++;
			}// while
		}
		return fileName;
	}

	/**
	 * * 列出文件夹下文件.
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static ArrayList<String> listFilePaths(String filePath) {
		// Same null rule as listSubDirectories, but this keeps regular files only and logs each
		// path it adds.
		ArrayList<String> filePathList = new ArrayList<String>();
		File[] a = new File(filePath).listFiles();
		if (a == null) {
			return null;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i].isFile() == true) {
				filePathList.add(a[i].getAbsolutePath());
				LogHelper.logInfo(TAG, "file[i].getAbsolutePath() = " + a[i].getAbsolutePath());
			}
		}
		return filePathList;
	}

	/**
	 * 读asset中的文件
	 */
	public static JSONObject readJsonAsset(Context context, String filename) {
		LogHelper.logInfo(TAG, "readFileJSONAsset enter.path=" + filename);
		String filecontent = readAsset(context, filename);
		LogHelper.logInfo(TAG, "readFileJSONAsset filecontent=" + filecontent);
		JSONObject resultJson = null;
		// Null text, empty text and malformed JSON all give null.
		if (filecontent != null && filecontent.length() != 0) {
			try {
				resultJson = new JSONObject(filecontent);
			} catch (JSONException e) {
				LogHelper.logErrorArgs(TAG, ",JSONException=", e);
			}
		}
		return resultJson;
	}

	/**
	 * 读asset中的文件
	 */
	public static JSONArray readJsonArrayAsset(Context context, String filename) {
		Log.d(TAG, "readFileJSONAsset enter.path=" + filename);
		String filecontent = readAsset(context, filename);
		Log.d(TAG, "readFileJSONAsset filecontent=" + filecontent);
		if (filecontent != null) {
			// Only the ends are trimmed; spaces inside string values stay. Line breaks are already
			// gone from readAsset.
			filecontent = filecontent.trim();
		}
		// Whitespace-only content trims to an empty string and returns null without a parse
		// attempt.
		JSONArray resultJson = null;
		if (filecontent != null && filecontent.length() != 0) {
			try {
				resultJson = new JSONArray(filecontent);
			} catch (JSONException e) {
				Log.e(TAG, "", e);
			}
		}
		return resultJson;
	}

    /**
     * 读文件到JSON
     */
    public static JSONObject readJsonFile(File file) {
        JSONObject resultJson = null;
        String filecontent = null, decodestring = null;
        // A null or missing file returns null. Text that decrypts but is not a JSON object leaves
        // the file in place and returns null.
        if (file == null || !file.exists()) {
            return resultJson;
        }
        LogHelper.logInfo(TAG, "readFile2Json enter.path=" + file.getPath());
        filecontent = readFile(file);
        if (filecontent != null && filecontent.length() != 0) {
            try {
                String key = "YOUR_16_CHAR_KEY";
                LogHelper.logInfo(TAG, "readFile2Json key=***");
                decodestring = AesFileCipher.decryptString(key, filecontent);
            } catch (Exception e) {
                // A decryption failure is treated as a corrupt file: the file is deleted so that
                // later reads find nothing, and null is returned.
                LogHelper.logThrowable(TAG, "file will be delete. file=" + file.getAbsolutePath(), e);
                //如果读出来的东西不对，说明文件格式不对，删除文件
                file.delete();

                return resultJson;
            }

            try {
                resultJson = new JSONObject(decodestring);
            } catch (JSONException e) {
                LogHelper.logThrowable(TAG, "", e);
            }
        }
        return resultJson;
    }

	/**
	 * 读本地加密文件为String
	 */
	public static String readEncryptedFile(File file) {
		// Uses the same decrypt-or-delete rule as readJsonFile but returns the decrypted text
		// itself. An empty file gives null and is not deleted.
		String resultString = null, filecontent = null;
		if (file == null || !file.exists()) {
			return resultString;
		}
		LogHelper.logInfo(TAG, "readFile2Json enter.path=" + file.getPath());
		filecontent = readFile(file);
		LogHelper.logInfo(TAG, "readFile2Json filecontent=" + filecontent);
		if (filecontent != null && filecontent.length() != 0) {
			try {
				String key = "YOUR_16_CHAR_KEY";
				LogHelper.logInfo(TAG, "readFile2Json key=***");
				resultString = AesFileCipher.decryptString(key, filecontent);
				LogHelper.logInfo(TAG, "readFile2Json filecontent=" + resultString);
			} catch (Exception e) {
				LogHelper.logThrowable(TAG, "file will be delete. file=" + file.getAbsolutePath(), e);
				// 如果读出来的东西不对，说明文件格式不对，删除文件
				file.delete();

				return resultString;
			}
		}
		return resultString;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String getFileExtension(String path) {
		// Takes the text after the last dot and upper-cases it with Locale.ROOT, so the result
		// does not depend on the device language. For example, "/a/b.jpg" gives "JPG" and "/a/b."
		// gives an empty string. A dot in a directory name also counts, so "/a.b/c" gives "B/C".
		String fileExtension = null;
		if (!TextUtils.isEmpty(path)) {
			int index = path.lastIndexOf('.');
			if (index >= 0) {
				fileExtension = path.substring(index + 1).toUpperCase(Locale.ROOT);
			}
		}
		return fileExtension;
	}

	public static boolean isJpeg(String path) {
		String fileExtension = getFileExtension(path);
		// Accepts jpg and jpeg in any letter case, because the extension arrives upper-cased.
		if (fileExtension != null && ("JPG".equals(fileExtension) || "JPEG".equals(fileExtension))) {
			return true;
		}
		return false;
	}

	public static String getFileName(String uri) {
		// Returns the text after the last slash. split drops trailing empty strings, so "a/b/"
		// yields "b", and a string with no slash comes back whole.
		String[] segments = uri.split("/");
		String fileName = segments[segments.length - 1];
		LogHelper.logInfo(TAG, "fileName = " + fileName);
		return fileName;
	}
}
