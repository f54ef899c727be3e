package com.cx.module.photo.utils;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers; every digest comes back as lowercase hex, two characters per byte, so 32 characters
 * for MD5.
 */
public class FileMd5Utils {

	private static final String TAG =FileMd5Utils.class.getSimpleName();
	/**
	 * 计算文件MD5码<br>
	 * 
	 * @return md5
	 */
	public static String fileMd5(File file,boolean isPrivateFile) {

		// Returns null when the file is missing or unreadable, or MD5 is unavailable; these errors
		// are only printed.
		MessageDigest algorithm;
		FileInputStream fis = null;
		String md5 = null;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
	  /* ********************test data **************************/
			if(isPrivateFile){
				// For private files the file starts with a header length n. The next n bytes are a
				// UTF-8 path that is logged and left out of the digest, so only the remaining
				// bytes are hashed.
				int headLength=AesFileCipher.readHeaderLength(fis);
				byte[] bPath=new byte[headLength];
				int pathLendth=fis.read(bPath);
				String headPath=new String(bPath, "UTF-8");
				LogHelper.logInfo(TAG, "Test-Data headLength="+headLength+", headPath="+headPath+", headPathLendth="+pathLendth);
			}
	   /* ********************test data **************************/
			byte[] buffer = new byte[1024 * 4];
			int len = 0;
			while ((len = fis.read(buffer)) != -1) {
				algorithm.update(buffer, 0, len);
			}
			byte[] bDigest = algorithm.digest();
			md5 = toHex(bDigest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return md5;
	}

	/**
	 * Hashes the UTF-8 bytes of source; returns null if source is null or hashing fails.
	 */
	public static String stringMd5(String source) {
		String md5 = null;
		try {
			byte[] bSource = source.getBytes("UTF-8");
			MessageDigest md5Source = MessageDigest.getInstance("MD5");
			md5Source.update(bSource);
			byte[] bDigest = md5Source.digest();
			md5 = toHex(bDigest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * Convert byte[] to hex string
	 */
	public static String toHex(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		char str[] = new char[buffer.length * 2];
		for (int i = 0; i < buffer.length; i++) {
			byte byte0 = buffer[i];
			// byte0 is sign-extended to int, so the mask after the shift keeps only the high
			// nibble. Example: 0xAB (-85) gives 'a' then 'b'.
			str[2 * i] = hexDigits[byte0 >>> 4 & 0xf];
			str[2 * i + 1] = hexDigits[byte0 & 0xf];
		}
		return new String(str);
	}

}
