/*
 * Encrypts strings with the RSA public key of an X.509 certificate from the app assets. The key is
 * loaded and cached on first use. The result is the ciphertext as Base64 bytes, or null on any
 * failure.
 */
package com.cx.base.util;

import android.content.Context;
import android.util.Base64;

import com.cx.tools.log.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final String TAG = RsaEncryptor.class.getSimpleName();

    private static PublicKey publicKey = null;

    /**
     * 将Key转换成为Base64字符串
     */
    public static String encodeKeyToBase64(Key key) {

        // NO_WRAP keeps the output free of line breaks.
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * 读取证书公钥
     */
    public static PublicKey loadPublicKey(InputStream inStream) throws CertificateException {

        CertificateFactory certificateFactory = CertificateFactory
                .getInstance("X.509");
        Certificate cert = certificateFactory.generateCertificate(inStream);
        //公钥对象是存在证书里的
        PublicKey publicKey = cert.getPublicKey();
        return publicKey;
    }

    public static byte[] encryptWithCert(String src, Context ctx) {

        try {
            if (publicKey == null) {
                // Loaded once into the static field; the stream is closed even if parsing fails.
                InputStream is = ctx.getAssets().open("cx_sdk.cer");
                try {
                    publicKey = loadPublicKey(is);
                } finally {
                    is.close();
                }
            }
            return rsaEncrypt(src.getBytes("UTF-8"), publicKey);

        } catch (IOException e) {
            LogHelper.logThrowable(TAG, "", e);
        } catch (Exception e) {
            LogHelper.logThrowable(TAG, "", e);
        }

        return null;
    }


    public static byte[] rsaEncrypt(byte[] data, PublicKey pubKey) {
        byte[] encryptEdByte = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, which is 245
            // bytes for a 2048-bit key. Longer input throws here, and the method then returns
            // null.
            byte[] encryptByte = cipher.doFinal(data);
            encryptEdByte = Base64.encode(encryptByte, Base64.NO_WRAP);
        } catch (Exception e) {
            LogHelper.logThrowable(TAG, "", e);
        }

        return encryptEdByte;
    }


}
