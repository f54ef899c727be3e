/*
 * Checks that an APK path opens as a zip and that any signature, manifest, resource table or dex
 * entries it contains can be decompressed. Entries are listed in archive order through a
 * ZipInputStream. Each entry named in requiredEntries is reopened through a ZipFile and read
 * forward to force decompression.
 */
package com.cx.module.data.util;

import android.text.TextUtils;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ApkFileVerifier {

    private static final Set<String> requiredEntries = new HashSet<String>();

    static {
        requiredEntries.add("META-INF/CERT.RSA");
        requiredEntries.add("META-INF/CERT.SF");
        requiredEntries.add("META-INF/MANIFEST.MF");
        requiredEntries.add("AndroidManifest.xml");
        requiredEntries.add("resources.arsc");
        requiredEntries.add("classes.dex");
    }

    /**
     * Returns false for a null or empty path, false whenever opening, reading or closing throws,
     * and true otherwise.
     */
    public static boolean checkApkFile(String apkFilePath) {
        boolean checkResult = false;
        if (!TextUtils.isEmpty(apkFilePath)) {
            checkResult = true;
            ZipFile zipfile = null;
            ZipInputStream zipInputStream = null;
            long start = System.currentTimeMillis();
            ZipEntry entry = null;
            try {
                File file = new File(apkFilePath);
                zipfile = new ZipFile(file);
                zipInputStream = new ZipInputStream(new FileInputStream(file));

                // Both readers stay open for the whole loop and are closed in finally.
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    if (requiredEntries != null && requiredEntries.contains(entry
                            .getName())) {
                        InputStream _in = zipfile.getInputStream(entry);
                        // Skipping up to 10,240,000 bytes makes the stream inflate the entry data,
                        // so a corrupt entry throws here.
                        _in.skip(10L * 1024L * 1000L);
                        _in.close();
                    }
                }
            } catch (Exception e) {
                // entry holds the entry being read when the failure happened, or null if opening
                // failed first.
                LogHelper.logError("ApkUtils", ("CheckApkFile happend "
                        + "Exception: " + (entry != null ? entry.getName() : "null")));
                e.printStackTrace();
                checkResult = false;
            } finally {
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        checkResult = false;
                    }
                }
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        checkResult = false;
                    }
                }
                LogHelper.logInfo("ApkUtils", "checkApkFile used time:"
                        + (System.currentTimeMillis() - start) + "ms.");
            }
        }
        return checkResult;
    }
}
