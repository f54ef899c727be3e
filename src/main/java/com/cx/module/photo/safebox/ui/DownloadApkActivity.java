/*
 * Gets the companion photo app onto the device: it opens it if installed, installs an already
 * valid downloaded APK, or downloads one. onCreate builds the file model, with a fixed URL and the
 * app download directory, then checks install state and APK validity in that order. On mobile data
 * a confirmation dialog comes before the download; otherwise the download starts at once.
 * isDownloadable acts as the completion hook: it installs and closes the page, and onDestroy stops
 * any task still running.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.cx.base.CXActivity;
import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.module.launcher.parse.StorageDirs;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;

import java.util.concurrent.Executor;

public class DownloadApkActivity extends CXActivity implements KeyedDownloadListener {

    /**
     * Owner key given to the download task, built from this activity.
     */
    private PackageKeyed downloadListener = new DownloadApkPackageProvider(DownloadApkActivity.this);
    DownloadTask downloadTask;
    BaseFileModel apkModel;
    private Dialog confirmDialog;

    private BaseFileModel buildApkModel() {
        BaseFileModel fm = new BaseFileModel(FileInfo.Type.APP);
        fm.downloadUrl = "http://downloads.example/dlfullver/?pkg=com.cx.photo";
        fm.filePath = StorageDirs.getDownloadDir(context).getAbsolutePath();
        fm.versionCode = 1;
        fm.packageName="com.cx.photo";
        return fm;
    }

    private AppInstallHelper downloadManager;
    private void checkAndDownload() {
        // Being installed is checked first, so an installed app is opened even when a valid APK is
        // also present.
        boolean valid = AppUtils.isApkValid(apkModel.filePath,context);
        boolean installed = AppUtils.isPackageInstalled(this, "com.cx.photo");
        String name="com.cx.photo";
        if (installed) {
            // This branch does not finish the activity, unlike the install branch.
            downloadManager.openApp(  name);
        } else {
            if (valid) {
                downloadManager.installApp(apkModel.filePath, false, name);
                // A file listener is added after the install request, and then the page closes.
                downloadManager.addFileListener(new DownloadApkDeleteCallback(DownloadApkActivity.this));
                finish();
            } else {
                showDownloadDialog();
            }
        }
    }


    private void showDownloadDialog() {
        if (NetworkUtils.isMobileConnected(context)) {
            // The dialog manager gets the bottom styler before the dialog is built.
            DialogManager.init(new BottomDialogStyler());
            confirmDialog = DialogManager.showCancelableTipsDialog(context, context.getString(PhotoResourceIds.dialog_title_tips),
                    context.getString(PhotoResourceIds.cloud_dowanload_tips),
                    context.getString(PhotoResourceIds.cloud_continne_dload),
                    new DownloadApkConfirmListener(DownloadApkActivity.this),
                    context.getString(PhotoResourceIds.cancel), new DownloadApkExitListener(DownloadApkActivity.this),
                    false);

            // Back and outside taps are ignored, so the dialog closes only through the continue or
            // cancel listener.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            if (confirmDialog != null) {
                confirmDialog.show();
            }
        } else {
            // The task is built once from the model and reused on later calls; with a null model
            // nothing starts.
            if (downloadTask == null) {
                if (apkModel != null) {
                    downloadTask = new DownloadTask(apkModel, apkModel.filePath);
                    startDownload();
                }
            } else {
                startDownload();
            }
        }
    }

    /**
     * The listener and owner are set before start, so progress and completion callbacks reach this
     * activity.
     */
    final void startDownload() {
        downloadTask.setListener(this);
        downloadTask.setOwner(downloadListener);
        downloadTask.start((Executor) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_download_apk);
        downloadManager = AppInstallHelper.getInstance(DownloadApkActivity.this);
        apkModel = buildApkModel();
        checkAndDownload();
    }

    @Override
    public void onProgress(PackageKeyed key, int progress, long sizeCompleted, BaseFileModel model) {

    }

    @Override
    public void onStateChanged(PackageKeyed key, int state, BaseFileModel model) {

    }

    @Override
    public void onTaskUpdated(PackageKeyed key, int updateState, BaseFileModel model, DownloadTask<? extends BaseFileModel> task) {

    }

    /**
     * Receives the downloaded model, requests its install, closes the page and returns false.
     */
    @Override
    public boolean isDownloadable(BaseFileModel model) {
        LogHelper.logInfo("", "onDownloadFinish --");
        downloadManager.installApp(model.filePath, false, "com.cx.photo");
        finish();
        return false;
    }

    /**
     * Stops a download that is still running when the page is destroyed, then drops the install
     * helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            downloadTask.stop();
        }
        downloadManager = null;
    }
}
