/*
 * Computes MD5 digests of files and strings as lowercase hex, returning null when hashing fails.
 */
package com.cx.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = Md5Utils.class.getSimpleName();

    /**
     * 计算文件的 MD5 摘要
     */
    public static String md5File(File filePath) {

        String md5 = null;
        MessageDigest digest;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[4096];
            int len;
            // Reads 4 KB at a time, so a large file is hashed without being loaded whole.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            md5 = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the algorithm is unavailable, or the file cannot be opened or read.
        return md5;
    }

    public static String md5(String string) {
        try {
            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a gives a
            // string that starts with "a". Such a result is shorter than the 32 characters toHex
            // would produce.
            BigInteger bi = new BigInteger(1, MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8")));
            return bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String toHex(byte[] buffer) {
        final char[] HEX = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] chars = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            // The nibble mask undoes the sign extension of negative bytes: 0xA7 gives HEX[0xA] and
            // HEX[0x7], so "a7".
            chars[i * 2] = HEX[(buffer[i] >>> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[buffer[i] & 0x0F];
        }
        return new String(chars);
    }


}
