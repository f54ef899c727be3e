/*
 * Runs an on-demand update check: checkUpdate stores the caller's callback and posts the installed
 * version code, channel, user token and package name to the update-policy URL under request code
 * 206. The network layer answers through onResult, which reports 0, 1 or 2 to the callback. Only
 * when an update exists does it build a Bundle from the reply and open UpdateDialogActivity. The
 * dialog is always offered as a non-forced, manually started update, and a previously downloaded
 * APK is kept only if its version equals the online one.
 */
package com.cx.module.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cx.base.config.ServerUrls;
import com.cx.base.net.NetCallback;
import com.cx.base.net.NetDataManager;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.ui.UpdateDialogActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUpdateChecker implements NetCallback{
    private static final String TAG = AppUpdateChecker.class.getSimpleName();

    private Context context;

    private UpdateCheckCallback callback;

    public AppUpdateChecker(Context context) {

        this.context = context;

    }

    /**
     * The callback must be stored before the request goes out, because onResult reads it when the
     * response arrives; calling again replaces it, so only the latest caller is notified.
     */
    public void checkUpdate(UpdateCheckCallback callback) {
        this.callback = callback;
        requestUpdate();
    }

    private void requestUpdate() {
        // An absent token is sent as an empty string rather than left out, so "usr" is always
        // present in the request.
        String user = SpUtil.getString3(context, "user_token", "");
        String channel = AppUtils.getChannel(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", String.valueOf(AppUtils.getVersionCodeOf(context, context.getPackageName())));
        params.put("grp", channel);
        params.put("usr", user);
        params.put("pkg", context.getPackageName());

        NetDataManager dataManager = new NetDataManager(this);
        // 206 comes back as requestCount in onResult; any other code there is ignored and the
        // callback is never called.
        dataManager.sendRequest(ServerUrls.updatePolicyUrl, params, 206, "app_update");
    }

    private void showDialog(Bundle extra) {
        LogHelper.logInfo(TAG, TAG + "===extraData===" + extra);
        extra.putBoolean("isManstart", true);
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtras(extra);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that need not be an
        // Activity; the extras are marked as a manual start just before launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void handleResponse(JSONObject response) {
        int onlineCode = response.optInt("code");
        String url = response.optString("url");
        String tips = response.optString("tips");

        // The cached download has a fixed name in the download directory; getPackageArchiveInfo
        // returns null when no readable APK is there, which skips the version comparison below.
        String apkPath = HuanjiStorage.getDownloadDir(context) + File.separator + "PhotoBank.apk";
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

        Bundle extras = new Bundle();
        extras.putString("contentmsg", tips);
        extras.putString("url", url);
        LogHelper.logInfo(TAG, TAG + "===onLineCode===" + onlineCode);
        extras.putInt("onlineVersionCode", onlineCode);
        File apkFile = new File(apkPath);
        extras.putInt("updatetype", 0);

        // 本地文件存的apk版本号
        if (null != info) {
            int fileVersionCode = info.versionCode;
            // Example: online code 120 and cached APK code 118 deletes the stale file and keeps
            // updatetype 0, so the dialog downloads again; 120 against 120 switches to updatetype
            // 2 to offer installing the existing file; a cached 121 is deleted as well.
            if (onlineCode > fileVersionCode) {
                // 删除文件
                apkFile.delete();
            } else if (onlineCode == fileVersionCode) {
                // 已下载的apk与线上版本一致，提示安装
                extras.putInt("updatetype", 2);
            } else {
                apkFile.delete();
            }
        }

        extras.putBoolean("isforced", false);
        extras.putBoolean("updateApp", true);
        showDialog(extras);
    }

    @Override
    public void onResult(boolean success, JSONObject result, MyResponseError error, int requestCount) {
        switch (requestCount) {
            case 206:
                LogHelper.logInfo(TAG, TAG + "===parseNetWorkData===isSucced===" + success);
                LogHelper.logInfo(TAG, TAG + "===parseNetWorkData===responseObj===" + result);
                // 获取数据成功
                if (success) {
                    boolean needUpdate = result.optBoolean("update");

                    if (needUpdate) {
                        // The callback hears 0 before the dialog launches; a successful reply
                        // without the "update" flag reports 1, and a failed request reports 2.
                        callback.onCheckResult(0);
                        handleResponse(result);
                    } else {
                        callback.onCheckResult(1);
                    }
                } else {
                    callback.onCheckResult(2);
                }
        }

    }
}
