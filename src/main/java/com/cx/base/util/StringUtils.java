/*
 * Static string helpers: width-limited truncation that counts common CJK ideographs as two,
 * ASCII-only lowercasing, first-letter extraction through TextConverter, UTF-8 byte-length
 * truncation and hex decoding.
 */
package com.cx.base.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtils {
	/**
	 * Returns the character's index among the upper-case hex digits, or -1 for any other
	 * character, so callers upper-case the input first.
	 */
	private static byte hexCharToNibble(char chHex) {
		String cString = "0123456789ABCDEF";
		return (byte) cString.indexOf(chHex);
	}

	/**
	 * Truncate string by width, the maximum width is specified width,
	 * a CJK character counts as 2, any other character as 1.
	 * @param s            To truncate string
	 * @param maxWidth     Maximum width
	 * @return             new TruncatedText object
	 */
	public static TruncatedText truncateByWidth(String s, int maxWidth) {
		if (s == null) {
			return new TruncatedText(false, "", 0);
		}
		boolean truncated = false;
		StringBuilder stringBuilder = new StringBuilder();
		int widthSum = 0;
		String tempChar;
		int oneCharWidth;
		for (int i=0; i<s.length(); ++i) {
			tempChar = s.substring(i, i + 1);
			// Measures one UTF-16 unit at a time. Example: "ab中c" with maxWidth 4 keeps "ab中" at
			// width 4 and sets truncated, because adding 'c' would reach 5.
			oneCharWidth = tempChar.matches("[\u4e00-\u9fa5]")?2:1;
			if (widthSum + oneCharWidth > maxWidth) {
				truncated = true;
				break;
			}
			widthSum += oneCharWidth;
			stringBuilder.append(tempChar);
		}
		return new TruncatedText(truncated, stringBuilder.toString(), widthSum);
	}

	/**
	 * When str is abcABCd, the return is abcabcd
	 */
	public static String toLowerAscii(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}

		try {
			byte[] bytes = str.getBytes("UTF-8");
			for (int i=0; i<bytes.length; i++) {
				// Only bytes 0x41 to 0x5A ('A' to 'Z') change. UTF-8 multibyte sequences use only
				// bytes of 0x80 and above, so non-ASCII text is untouched.
				if (bytes[i] >= 0x41 && bytes[i] <= 0x5a) {
					bytes[i] += 0x20;
				}
			}
			str = new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	public static String getFirstLetter(String str) {
		String tempStr = TextConverter.getInstance().convert(str);
		byte[] b = new byte[0];
		try {
			b = tempStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (b.length == 0) {
			return "";
		}
		// Upper-cases the first UTF-8 byte of the converted text and returns it as a single
		// character.
		return (""+(char)b[0]).toUpperCase();
	}

	public static String truncateToByteLength(String str, int max) {
		if (str == null) {
			return "";
		}
		int checkSize = max;
		try {
			// Every char takes at least one UTF-8 byte, so cutting to max chars first never
			// removes text that could fit; the loop then drops one char at a time. Example:
			// "中文abc" with max 4 goes through 8, 7 and 6 bytes, then stops at "中" with 3 bytes. A
			// negative max throws inside the try, and the method returns "".
			str = str.substring(0, str.length() < checkSize ? str.length() : checkSize);
			int size = str.getBytes("UTF-8").length;

			while (size > max) {
				checkSize--;
				str = str.substring(0, checkSize > str.length() ? str.length() : checkSize);
				size = str.getBytes("UTF-8").length;
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	public static byte[] hexToBytes(String str) {
		byte[] bytes;
		if (str == null || str.equals("")) {
			bytes = null;
		} else {
			str = str.toUpperCase();
			// An odd-length input ignores its last character; for example, "0aFF" becomes {0x0A,
			// (byte) 0xFF}. Null or empty input gives null.
			int byteLen = str.length() / 2;
			char[] hexChars = str.toCharArray();
			bytes = new byte[byteLen];
			for (int i=0; i<byteLen; ++i) {
				bytes[i] = (byte) (
						(hexCharToNibble(hexChars[i*2]) << 4)
						| hexCharToNibble(hexChars[i*2+1]));
			}
		}
		return bytes;
	}
}
