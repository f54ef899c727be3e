/*
 * Encrypts and decrypts files and strings with AES, keyed by a password padded with '0' characters
 * to at least 16 characters. File encryption writes a plaintext header ahead of the ciphertext,
 * prefixed by its length in the writeHeaderLength format. The header-reading decrypt methods read
 * that prefix and the header with readHeaderLength, split the UTF-8 text on ';' into an
 * ImgFileHeader, and then stream the remaining bytes through a decrypting cipher. decryptFile
 * instead treats its whole input as ciphertext. The string methods return uppercase hex, using
 * either the provider's default AES mode or CBC with a zero-filled IV, and each decrypt method
 * undoes only its matching encrypt method.
 */
package com.cx.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cx.tools.log.LogHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
@SuppressWarnings("unused")
public class AesFileCipher {

    /**
     * Digit table indexed by a nibble value from 0 to 15, so appendHexByte emits uppercase hex.
     */
    private final static String mHexStr = "0123456789ABCDEF";

    /**
     * 文件加密，并且在文件开头写入一些信息
     *
     * @param originFile 需要被加密的文件
     * @param descryptFile 加密之后保存为的文件
     * @param password 密码
     * @param headerInfo 需要写入的信息
     * @return 参数无效时返回null，否则返回descryptFile
     */
    public static File encryptFileWithHeader(File originFile, File descryptFile, String password, byte headerInfo[]) {
        // realEn is set to descryptFile before the copy starts and is not reset on failure. After
        // a failed encryption the method still returns that File even though the catch block has
        // deleted it, so callers should check exists().
        File realEn = null;
        if (originFile != null && descryptFile != null && originFile.exists()) {
            realEn = descryptFile;
            if (descryptFile.exists()) {
                descryptFile.delete();
            }
            InputStream is = null;
            OutputStream out = null;
            CipherInputStream cis = null;
            try {
                is = new FileInputStream(originFile);
                out = new FileOutputStream(realEn);
                // The header is written unencrypted, as one or three length bytes followed by the
                // raw bytes, so a reader can parse it without the password. With a null headerInfo
                // no length prefix is written, so such files must be read with decryptFile and not
                // with the header-reading methods.
                if (headerInfo != null) {
                    writeHeaderLength(out, headerInfo.length); // 写入头文件长度信息
                    out.write(headerInfo); // 写入隐写信息
                }

                final Cipher c = createCipher(password, Cipher.ENCRYPT_MODE);
                // CipherInputStream encrypts as it is read, so each chunk taken from cis is
                // already ciphertext; the final padded block arrives once the source reaches end
                // of stream.
                cis = new CipherInputStream(is, c);

                final byte[] b = new byte[1024];
                int len;
                while ((len = cis.read(b)) != -1) {
                    out.write(b, 0, len);
                    out.flush();
                }
                // Closing cis also closes the file stream it wraps, before the finally block runs.
                cis.close();
            } catch (Exception e) {
                // Any failure removes the partly written output, so no truncated ciphertext is
                // left behind.
                if (realEn != null && realEn.exists()) {
                    realEn.delete();
                }
                e.printStackTrace();
            } finally {
                closeQuietly(is);
                closeQuietly(out);
            }
        }
        return realEn;
    }

    /**
     * 写入文件头信息长度：1到255占一个字节；为0或超过255时先写一个0，再写两个字节（高位在前）
     */
    public static void writeHeaderLength(OutputStream out, int length) throws IOException {
        // Lengths from 1 to 255 take one byte. A length of 0, or anything above 255, is marked by
        // a leading 0 and then stored as two bytes, high byte first. For example, 300 is written
        // as 0, 1, 44 (1×256+44), and 0 is written as 0, 0, 0. OutputStream.write keeps only the
        // low 8 bits, so the two-byte form holds values up to 65535.
        if (length == 0 || length > 255) {
            out.write(0);
            out.write(length >> 8);
        }
        out.write(length);
    }

    /**
     * 读出writeHeaderLength写入的长度
     */
    public static int readHeaderLength(InputStream is) throws IOException {
        // A first byte of 0 means the two-byte form follows. Java evaluates the left read first,
        // giving (high << 8) | low, so 0, 1, 44 reads back as 300. At end of stream the first read
        // returns -1, and that -1 is returned as the length.
        int length = is.read();
        return length == 0 ? is.read() << 8 | is.read() : length;
    }

    public static String encryptString(String password, String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String result = null;
        // Every string and file method derives the key this way. A password shorter than 16
        // characters is right-padded with '0', so "abc" becomes "abc0000000000000". The UTF-8
        // bytes must total 16, 24 or 32 for AES; longer passwords or multibyte characters can give
        // other lengths, and init then throws InvalidKeyException.
        password = padToLength(password, 16, "");
        byte[] datas = data.getBytes("utf-8");
        byte[] encDatas = aesEncrypt(password.getBytes("UTF-8"), datas);
        // Ciphertext is returned as uppercase hex, two characters per byte, so it can travel as
        // text and be passed back to decryptString.
        result = toHexString(encDatas);
        return result;
    }

    public static String decryptString(String password, String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        password = padToLength(password, 16, "");
        byte[] encDatas = hexToBytes(data);
        byte[] decDatas = aesDecrypt(password.getBytes("UTF-8"), encDatas);
        return new String(decDatas, "utf-8");
    }

    /**
     * Reads the plaintext header of a file made by encryptFileWithHeader into an ImgFileHeader,
     * then decrypts the remaining bytes into saveFile. Returns null when srcFile is missing or any
     * step throws, and in that case deletes saveFile.
     */
    public static ImgFileHeader decryptFileHeaderTo(File srcFile, File saveFile, String password) {
        ImgFileHeader imgFileHeader = null;
        if (srcFile != null && srcFile.exists()) {
            InputStream is = null;
            OutputStream out = null;
            CipherOutputStream cos = null;
            imgFileHeader = new ImgFileHeader();
            try {
                is = new FileInputStream(srcFile);
                int headPathLength = readHeaderLength(is); // 开头是文件头信息长度，见writeHeaderLength
                byte[] headInfo = new byte[headPathLength];
                // A single read call fills the buffer; headPathLength is reused to hold the number
                // of bytes that call actually returned, which is the value logged below.
                headPathLength = is.read(headInfo);
                String content = new String(headInfo, "UTF-8");
                // The header text is '<path>;<time>' with an optional ';<name>'. Fewer than two
                // fields leaves all three fields null, and four or more fields fill only the first
                // two. split drops trailing empty strings, so "p;t;" yields two fields.
                String[] head = content.split(";");
                if (head.length >= 2) {
                    imgFileHeader.imgDecryptPath = head[0];
                    imgFileHeader.addDateTime = head[1];
                    if (head.length == 3) {
                        imgFileHeader.sourceFileName = head[2];
                    }
                }
                LogHelper.logInfo("", "Test-Data " +
                        "headPathLength = " + headPathLength +
                        " imgPath = " + imgFileHeader.imgDecryptPath +
                        " imgAddTime = " + imgFileHeader.addDateTime);

                if (saveFile.exists()) {
                    saveFile.delete();
                }
                out = new FileOutputStream(saveFile);
                // The cipher starts reading only after the header has been consumed, so its input
                // begins exactly at the first ciphertext byte.
                final Cipher cipher = createCipher(password, Cipher.DECRYPT_MODE);
                cos = new CipherOutputStream(out, cipher);
                byte[] buffer = new byte[1024];
                int r;
                while ((r = is.read(buffer)) >= 0) {
                    cos.write(buffer, 0, r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (saveFile != null && saveFile.exists()) {
                    saveFile.delete();
                }
                imgFileHeader = null;
            } finally {
                // cos must close before out, because closing a CipherOutputStream finishes the
                // cipher and writes its last block into out. Closing cos also closes out.
                closeQuietly(cos);
                closeQuietly(is);
                closeQuietly(out);
            }
        }

        return imgFileHeader;
    }

    /**
     * CBC加密
     */
    public static String encryptStringCbc(String password, String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String result = null;
        password = padToLength(password, 16, "");
        byte[] datas = data.getBytes("utf-8");
        byte[] encDatas = aesCbcEncrypt(password.getBytes("UTF-8"), datas);
        result = toHexString(encDatas);
        return result;
    }

    /**
     * CBC解密
     */
    public static String decryptStringCbc(String password, String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        password = padToLength(password, 16, "");
        byte[] encDatas = hexToBytes(data);
        byte[] decDatas = aesCbcDecrypt(password.getBytes("UTF-8"), encDatas);
        return new String(decDatas, "utf-8");
    }

    private static byte[] aesCbcEncrypt(byte[] keyStr, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // CBC支持数据块的链锁定，同ECB相比，最主要的差别是CBC增加了一个InitialVector。同ECB相比，他的加密强度要高，但加密速度低。CBC被广泛应用于面向计算机的数据加密。目前，AES, DES在数据安全加密里面被广泛使用。
        // The IV is a zero-filled array one block long, and aesCbcDecrypt builds the identical IV,
        // so output of encryptStringCbc decrypts only through decryptStringCbc with the same
        // password.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    private static byte[] aesCbcDecrypt(byte[] keyStr, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // CBC支持数据块的链锁定，同ECB相比，最主要的差别是CBC增加了一个InitialVector。同ECB相比，他的加密强度要高，但加密速度低。CBC被广泛应用于面向计算机的数据加密。目前，AES, DES在数据安全加密里面被广泛使用。
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }


    private static byte[] aesEncrypt(byte[] keyStr, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        // Only "AES" is named, so the mode and padding are the provider's defaults. createCipher
        // requests the same transformation, so the string and file methods share one ciphertext
        // format.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    private static byte[] aesDecrypt(byte[] keyStr, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static String toHexString(byte[] raw) {
        String result = "";
        // A null array gives an empty string rather than an exception.
        if (raw == null) {
            return result;
        }
        StringBuffer sb = new StringBuffer(2 * raw.length);
        for (int i = 0; i < raw.length; i++) {
            appendHexByte(sb, raw[i]);
        }
        result = sb.toString();
        return result;
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // Masking after the shift keeps negative bytes in the range 0–15. For example, -1 (0xFF)
        // gives indices 15 and 15, producing "FF".
        sb.append(mHexStr.charAt((b >> 4) & 0x0f)).append(mHexStr.charAt(b & 0x0f));
    }

    public static byte[] hexToBytes(String byteStr) {
        // Each pair of characters becomes one byte, and an odd length drops the last character.
        // Integer.valueOf("FF", 16) is 255, and byteValue wraps it to -1, which undoes
        // appendHexByte. Non-hex characters throw NumberFormatException.
        byte[] byteArray = new byte[byteStr.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = byteStr.substring(2 * i, 2 * i + 2);
            byteArray[i] = Integer.valueOf(subStr, 16).byteValue();
        }
        return byteArray;

    }

    /**
     * Treats the whole input file as ciphertext with no header, undoing encryptFileWithHeader
     * output that was written with a null headerInfo. Returns null when the arguments are invalid;
     * otherwise returns descryptFile, even after a failure has deleted that file.
     */
    public static File decryptFile(File originFile, File descryptFile, String password) {
        CipherOutputStream cos = null;
        InputStream is = null;
        OutputStream out = null;
        File realDe = null;
        if (originFile != null && descryptFile != null && originFile.exists()) {
            if (descryptFile.exists()) {
                descryptFile.delete();
            }
            try {
                Cipher cipher = createCipher(password, Cipher.DECRYPT_MODE);
                is = new FileInputStream(originFile);
                File realFile = descryptFile;
                realDe = descryptFile;
                if (!TextUtils.isEmpty(null)) {
                    realFile = new File((String) null);
                }
                realDe = realFile;
                out = new FileOutputStream(realDe);
                cos = new CipherOutputStream(out, cipher);
                byte[] buffer = new byte[1024];
                int r;
                while ((r = is.read(buffer)) >= 0) {
                    cos.write(buffer, 0, r);
                }
                // Closing cos flushes the final decrypted block into out before the finally block
                // runs.
                cos.close();
            } catch (Exception e) {
                if (descryptFile != null && descryptFile.exists()) {
                    descryptFile.delete();
                }
                e.printStackTrace();
                realDe = descryptFile;
            } finally {
                closeQuietly(cos);
                closeQuietly(is);
                closeQuietly(out);
            }
        }
        return realDe;
    }

    /**
     * Reads the header and resolves where the plaintext should go. It then either returns the
     * header alone or decrypts the rest of the file to that path and reports the decoded bitmap
     * through mCallback.
     */
    public static ImgFileHeader decryptFileWithHeader(File originFile, String password, boolean isDecryptHeadOnly, DecryptCallback mCallback) {
        ImgFileHeader imgFileHeader = null;
        if (originFile != null && originFile.exists()) {
            imgFileHeader = new ImgFileHeader();
            int headPathLength;
            InputStream is = null;
            CipherOutputStream cos = null;
            OutputStream out = null;
            File realDe = null;
            try {
                is = new FileInputStream(originFile);
                headPathLength = readHeaderLength(is); // 开头是文件头信息长度，见writeHeaderLength
                byte[] headInfo = new byte[headPathLength];
                headPathLength = is.read(headInfo);
                String content = new String(headInfo, "UTF-8");
                String[] head = content.split(";");
                if (head.length >= 2) {
                    imgFileHeader.imgDecryptPath = head[0];
                    imgFileHeader.addDateTime = head[1];
                    if (head.length == 3) {
                        imgFileHeader.sourceFileName = head[2];
                    }
                }
                // The header's path decides the output location. An empty or missing path makes
                // the method return null, and the finally block still closes is.
                if (!TextUtils.isEmpty(imgFileHeader.imgDecryptPath)) {
                    final File file = new File(imgFileHeader.imgDecryptPath);
                    // When a file already sits at that path, the name is replaced by
                    // FileUtils.getUniqueFileName's result in the same directory, so the existing
                    // file is not overwritten.
                    if (file.exists()) {
                        String fileName = FileUtils.getFileName(imgFileHeader.imgDecryptPath);
                        int fileNameIndex = imgFileHeader.imgDecryptPath.lastIndexOf(fileName);
                        if (fileNameIndex > 0) { //fileNameIndex肯定是大于0的，这里防止因为imageName异常导致后面的计算failed
                            // If the index check above fails, the path stays unchanged, and the
                            // exists() test below then returns the header without decrypting.
                            String dir = imgFileHeader.imgDecryptPath.substring(0, fileNameIndex);
                            fileName = FileUtils.getUniqueFileName(dir, fileName);
                            imgFileHeader.imgDecryptPath = dir + fileName;
                        }
                    }
                } else {
                    return null;
                }
                LogHelper.logInfo("", "Test-Data " +
                        "headPathLength = " + headPathLength +
                        " imgPath = " + imgFileHeader.imgDecryptPath +
                        " imgAddTime = " + imgFileHeader.addDateTime);
                // Header-only mode returns the path the plaintext would be written to, after the
                // unique-name step, but writes nothing.
                if (isDecryptHeadOnly) {
                    return imgFileHeader;
                }

                realDe = new File(imgFileHeader.imgDecryptPath);
                // A file already at the final path counts as done and is returned without being
                // decrypted again.
                if (realDe.exists())
                        return imgFileHeader;
                if (!realDe.getParentFile().exists()) {
                    realDe.getParentFile().mkdirs();
                }

                out = new FileOutputStream(realDe);

                final Cipher cipher = createCipher(password, Cipher.DECRYPT_MODE);
                cos = new CipherOutputStream(out, cipher);

                byte[] buffer = new byte[1024];
                int r;
                while ((r = is.read(buffer)) >= 0) {
                    cos.write(buffer, 0, r);
                }
                // cos is closed before the bitmap is decoded, so the file holds the complete
                // plaintext including the last block.
                cos.close();
                if (realDe.exists() && null != mCallback) {
                    // decodeFile returns null for content it cannot decode, so the callback can
                    // receive a null bitmap along with the written file.
                    Bitmap bitmap = BitmapFactory.decodeFile(realDe.getAbsolutePath());
                    mCallback.onBitmapDecrypted(bitmap, realDe);
                    LogHelper.logError("", "Test-Data " + "decryptFileHasHeader descryptFile.getAbsolutePath()=" + realDe.getAbsolutePath() + " bitmap = " + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // realDe is set only once the output path is known, so failures before that point
                // delete nothing, while later failures remove the partial plaintext.
                if (realDe != null && realDe.exists()) {
                    LogHelper.logError("", "Test-Data " + "decryptFileHasHeader exception. path=" + realDe.getAbsolutePath());
                    realDe.delete();
                }
                imgFileHeader = null;
            } finally {
                closeQuietly(cos);
                closeQuietly(is);
                closeQuietly(out);
            }
        }
        return imgFileHeader;
    }

    /**
     * Builds an AES cipher with the same key derivation as the string methods. It returns null
     * rather than throwing when the algorithm, padding, key or encoding is rejected. A null or
     * empty password makes padToLength return null, and the resulting NullPointerException is not
     * one of the caught types, so it reaches the caller.
     */
    public static Cipher createCipher(String password, int opmode) {
        Cipher cipher = null;
        try {
            password = padToLength(password, 16, "");
            byte[] key = password.getBytes("UTF-8");
            final SecretKeySpec skc = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES");
            cipher.init(opmode, skc);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Returns null for null or empty input. Otherwise it appends c, or "0" when c is empty, until
     * the length reaches len. Strings already at least len long come back unchanged, never
     * truncated, and a multi-character c can overshoot len.
     */
    private static String padToLength(String s, int len, String c) {
        if (TextUtils.isEmpty(s))
            return null;
        int slen = s.length();
        if (slen < len) {
            StringBuffer sb = new StringBuffer();
            sb.append(s);
            while (slen < len) {
                sb.append(c.length() == 0 ? "0" : c);
                s = sb.toString();
                slen = s.length();
            }
            return sb.toString();
        }
        return s;
    }

    /**
     * Close failures are printed and not rethrown, so cleanup in finally blocks does not override
     * the caller's return value.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
