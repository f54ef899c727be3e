/*
 * One-time background import of private-album photos into the photo search database. The thread
 * runs only while the "key_first_sync_secret_data" preference is true (default true). It treats
 * each subdirectory of the secret directory as an album named after the folder and reads files
 * from that folder's "photo" subfolder. For each file it reads the encrypted file's header to get
 * the date added and inserts a record under the album name. All inserts share one transaction; the
 * flag is cleared after a successful pass or when the secret directory listing is null, so a
 * failed pass is retried on a later run.
 */
package com.cx.module.services;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.FileUtils;
import com.cx.tools.utils.ImgFileHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class SecretAlbumSyncThread extends Thread {
    final SecretUpdateManager manager;

    SecretAlbumSyncThread(SecretUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean needFirstSync = SpUtil.getBoolean(CXApplication.appContext, "key_first_sync_secret_data", true);
        LogHelper.logInfo(SecretUpdateManager.TAG, "Test-Data doSecretUpdateAnalyse needFirstSync=" + needFirstSync);
        if (needFirstSync) {
            String photoSecretPath = CloudUtils.getSecretDir();
            LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse photoSecretPath = " + photoSecretPath);
            ArrayList<String> lstFolderPath = FileUtils.listSubDirectories(photoSecretPath);
            // A null listing ends the sync for good by clearing the flag, so later runs skip
            // scanning.
            if (lstFolderPath == null) {
                SpUtil.putBoolean(CXApplication.appContext, "key_first_sync_secret_data", false);
                LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse directoryPathList is null.");
                return;
            }
            String privateAlbumKey = PrivateAlbumKeys.getPrivateKey();
            LogHelper.logInfo(SecretUpdateManager.TAG, "privateAlbumKey is set = " + !TextUtils.isEmpty(privateAlbumKey));
            PhotoSearchDbHelper photoSearchDbHelper = PhotoSearchDbHelper.getInstance();
            SQLiteDatabase db = photoSearchDbHelper.getWritableDatabase();
            // endTransaction in finally commits only if setTransactionSuccessful was reached; an
            // exception escaping the loop rolls back every insert and leaves the flag true.
            db.beginTransaction();
            try {
                Iterator folderIterator = lstFolderPath.iterator();

                while (folderIterator.hasNext()) {
                    String directoryPath = (String) folderIterator.next();

                    LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse directoryPath start = " + directoryPath);
                    String photoAlbumName = FileUtils.getFileName(directoryPath);
                    LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse photoAlbumName = " + photoAlbumName);
                    // Photos are expected under "<album folder>/photo"; when listFilePaths returns
                    // null for that path the folder is skipped.
                    directoryPath = directoryPath + "/" + "photo";
                    LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse directoryPath end = " + directoryPath);
                    ArrayList<String> lstFilePath = FileUtils.listFilePaths(directoryPath);
                    if (lstFilePath != null) {
                        Iterator fileIterator = lstFilePath.iterator();
                        while (fileIterator.hasNext()) {
                            String filePath = (String) fileIterator.next();
                            LogHelper.logInfo(SecretUpdateManager.TAG, "Test-Data doSecretUpdateAnalyse filePath = " + filePath);
                            ImagesModel img = new ImagesModel();
                            // Errors while reading one file are caught here, so a single
                            // unreadable or malformed file gets the current time instead of
                            // aborting the whole transaction.
                            try {
                                ImgFileHeader fHeader = AesFileCipher.decryptFileWithHeader(new File(filePath), null, true, null);
                                LogHelper.logInfo(SecretUpdateManager.TAG, "Test-Data doSecretUpdateAnalyse dataTime = " + (fHeader != null ? fHeader.addDateTime : ""));
                                if (fHeader == null || TextUtils.isEmpty(fHeader.addDateTime)) {
                                    // The fallback is in seconds: 12,345,678 ms from
                                    // currentTimeMillis gives 12,345.
                                    img.data_added = System.currentTimeMillis() / 1000;
                                } else {
                                    // addDateTime must hold a decimal number; a non-numeric value
                                    // throws NumberFormatException, which the catch below turns
                                    // into the current time.
                                    img.data_added = Long.parseLong(fHeader.addDateTime);
                                }
                                LogHelper.logInfo(SecretUpdateManager.TAG, "Test-Data doSecretUpdateAnalyse data_added = " + img.data_added);
                            } catch (Exception e) {
                                e.printStackTrace();
                                img.data_added = System.currentTimeMillis() / 1000;
                            }
                            LogHelper.logInfo(SecretUpdateManager.TAG, "Test-Data doSecretUpdateAnalyse dataTime 002= " + img.data_added);
                            img.setPath(filePath);
                            // An empty folder name is passed as null rather than as an empty album
                            // name.
                            photoSearchDbHelper.insertSecretPhoto(img, TextUtils.isEmpty(photoAlbumName) ? null : photoAlbumName);
                        }
                        LogHelper.logInfo(SecretUpdateManager.TAG, "doSecretUpdateAnalyse NewImgSearchDbHelper.getInstance().insertSecretAssistant directoryPath = " + directoryPath);
                    }
                }
                db.setTransactionSuccessful();
                SpUtil.putBoolean(CXApplication.appContext, "key_first_sync_secret_data", false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }
}
