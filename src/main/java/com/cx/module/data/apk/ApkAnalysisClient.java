/*
 * Gives callers one shared client that reads APK details through the bound ApkAnalysisService,
 * plus static helpers for signatures, icon file names and numeric ids. getApkInfo first calls
 * getAnalysisService, which binds the service and waits while the analysisService field is null.
 * It then asks the remote service for a byte array and rebuilds an ApkModel from it as a Parcel.
 * The waits use the TAG string as their monitor, and the connection object is handed this client
 * when the field is initialized.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.security.MessageDigest;
import java.util.Locale;

public class ApkAnalysisClient {
    static final String TAG = ApkAnalysisClient.class.getSimpleName();
    protected static volatile ApkAnalysisClient instance = null;

    /**
     * Double-checked lazy creation on the TAG monitor; volatile lets the outer null check see a
     * fully built instance. Later calls ignore their context.
     */
    public static ApkAnalysisClient getInstance(Context context) {
        if ( instance == null ) {
            synchronized ( TAG ) {
                if ( instance == null ) {
                    instance = new ApkAnalysisClient(context);
                }
            }
        }
        return instance;
    }

    public ApkAnalysisClient(final Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the MD5 of the first signature's character form as 32 lowercase hex digits, or null
     * when pi is null or anything throws, such as a PackageInfo without signatures.
     */
    public static String getSignatureMd5(PackageInfo pi) {
        String sign = null;
        if ( pi != null ) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(pi.signatures[0].toCharsString().getBytes("UTF-8"));
                byte[] md5 = digest.digest();
                char[] chars = new char[] { '0', '1', '2', '3', '4', '5',
                        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
                StringBuilder sb = new StringBuilder(2 * md5.length);
                for (int i = 0; i < md5.length; i++) {
                    // Masking with 0xf0 before the unsigned shift stops negative bytes
                    // sign-extending: byte 0xA7 gives 'a' then '7'.
                    sb.append(chars[(md5[i] & 0xf0) >>> 4]);
                    sb.append(chars[md5[i] & 0xf]);
                }
                sign = sb.toString();
            } catch (Exception e) {
                LogHelper.logThrowable(TAG, "getMd5,ex:", e);
            }
        }
        return sign;
    }
    /**
     * Also used by the service to name saved icons, e.g. package com.example.app at version 12
     * gives com.example.app-12.png.
     */
    public static String getApkIconFileName (String packageName, long version) {
        return String.format(Locale.getDefault(), "%s-%d.png", packageName, version);
    }

    /**
     * Characters 8-15 and 16-23 of the hash are read as two unsigned 32-bit hex values, summed and
     * cut to the low 32 bits. Null or shorter than 32 characters gives "-1"; a non-hex digit in
     * that range throws NumberFormatException.
     */
    public static String hashToId(String hash) {
        long p1 = 0, p2 = 0;
        String id = "-1";
        if (hash != null && hash.length() >= 32) {

            hash = hash.substring(8, 24);
            for (int i = 0; i < 8; i++) {
                p1 = 16 * p1 + Integer.parseInt(hash.substring(i, i + 1), 16);
            }
            for (int i = 8; i < hash.length(); i++) {
                p2 = 16 * p2 + Integer.parseInt(hash.substring(i, i + 1), 16);
            }

            p2 += p1;
            // Example: ffffffff plus 00000002 is 0x100000001, which the mask reduces to 1.
            p2 &= 0xFFFFFFFFl;

            return String.valueOf(p2);

        } else {
            return id;
        }
    }

    /**
     * Binds when no reference is held, then waits 3500 ms on TAG and up to three more times while
     * analysisService stays null, about 14 seconds at most. The lock on this stays held while
     * waiting, so other synchronized calls on this client block meanwhile.
     */
    public synchronized RemoteApkService getAnalysisService() {
        if (analysisService == null) {
            try {
                final Intent i = new Intent(context, ApkAnalysisService.class);
                context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                synchronized (TAG) {
                    if ( analysisService == null ) {
                        long _st = System.currentTimeMillis();
                        TAG.wait(3500);
                        int retry = 0;
                        while ((retry < 3) && analysisService == null) {
                            retry++;
                            LogHelper.logVerbose(TAG, "apkAnalysisSer. obtain: retry:" + retry);
                            TAG.wait(3500);
                        }
                        LogHelper.logError(TAG, "apkAnalysisSer. == ." + analysisService + " :" + (System.currentTimeMillis() - _st));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return analysisService;
    }

    public synchronized ApkModel getApkInfo(final String apkFilePath) {
        long _st = System.currentTimeMillis();
        getAnalysisService();
        long _start = System.currentTimeMillis();
        if ( analysisService != null ) {
            try {
                byte[] data = analysisService.getBinaryData(apkFilePath);
                Parcel p = Parcel.obtain();
                // Rewinding to position 0 is needed because reading starts at the current
                // position, which unmarshall leaves at the end.
                p.unmarshall(data, 0, data.length);
                p.setDataPosition(0);
                ApkModel result = ApkModel.CREATOR.createFromParcel(p);
                p.recycle();
                LogHelper.logWarning(TAG, "getApkInfo:" + result);
                return result;
            } catch (Exception e) {
                LogHelper.logError(TAG, "Exception:" + e);;
                e.printStackTrace();
            } finally {
                LogHelper.logWarning(TAG, "getApkInfo analysisApk time in:" + (System.currentTimeMillis() - _start));
            }
        }
        // Null when no service was obtained or the call or parsing threw.
        return null;
    }

    protected Context context;
    protected ServiceConnection serviceConnection= new ApkServiceConnection(this);

    protected RemoteApkService analysisService;
}
