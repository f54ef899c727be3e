/*
 * Static helpers for the cloud photo bank. They build the local directory layout under the
 * PhotoBank storage root, read flags and quotas from the BankUserInfo held by LoginManager, fill
 * FileRecord upload records from a task group and an image, and order upload groups. Each user
 * query fetches the user info again and returns a false, zero or null default when none is
 * present. The image-loader options builder is one static object, so each avatar display changes
 * and rebuilds that same builder.
 */
package com.cx.module.photo.safebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.FileRecord;
import com.cx.module.photo.safebox.bean.UploadTaskGroup;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudUtils {

    private static final String TAG = CloudUtils.class.getSimpleName();

    /**
     * Its base settings are applied once in the static block, while caching and placeholders are
     * reapplied on every displayCloudUserPhoto call.
     */
    private static DisplayImageOptions.Builder displayOptions;

    static {
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading()
                .imageScaleType(ImageScaleType.EXACTLY);
    }

    public static String getSecretDir() {
        // Hidden ".secret/" folder directly under the PhotoBank root, which already ends with a
        // separator when it is non-empty.
        return getPhotoBankRoot(MyApplication.appContext) + ".secret/";
    }

    public static String getSecretSubDir(String loginName) {
        // A null login name yields the shared secret directory itself, so config, photo and thumb
        // paths then sit directly under it; for example "user1" gives root + ".secret/user1/".
        return getSecretDir() + (loginName == null ? "" : loginName + File.separator);
    }

    public static String getConfigPath(String loginName) {
        return getSecretSubDir(loginName) + "config.dat";
    }

    public static String getPhotoDir(String loginName) {
        return getSecretSubDir(loginName) + "photo/";
    }

    public static String getThumbDir(String loginName) {
        return getSecretSubDir(loginName) + "thumb/";
    }

    public static String getTempPhotoPath() {
        return getSecretDir() + "temp.png";
    }



    public static boolean isLoggedIn(Context context) {
        return LoginManager.getInstance(context).isBankLoggedIn();
    }

    public static boolean isOverState(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo == null ? false : userInfo.over_state;
    }

    public static boolean isVipExpired(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo != null && userInfo.isVipOverDate;
    }

    public static boolean canUseCloud(Context context) {
        boolean vipExpired = isVipExpired(context);
        boolean overState = isOverState(context);
        // True when the VIP flag is not expired, or when it is expired but over_state is set. With
        // no user info both flags read false, so this returns true.
        return vipExpired == false || overState == true;
    }

    public static int getRemainingCount(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        // Computed as max_count minus photoNum without clamping, so 500 and 120 give 380; returns
        // 0 when there is no user info.
        return userInfo != null ? userInfo.max_count - userInfo.photoNum : 0;
    }

    public static boolean hasDevice(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        // Requires a device object with a non-empty model code; hasArea likewise requires an area
        // with a non-empty city.
        return userInfo != null
                && userInfo.device != null
                && !PhoneInfoHelper.isEmptyText(userInfo.device.model_code);
    }

    public static boolean hasArea(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo != null
                && userInfo.area != null
                && !PhoneInfoHelper.isEmptyText(userInfo.area.city);

    }

    public static boolean isHintShown(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        // Compares the stored hint_status string with "1200"; setHintStatus writes that same
        // field.
        return userInfo != null&& "1200".equals(userInfo.hint_status);
    }

    public static void setHintStatus(Context context, String state) {
        BankUserInfo userInfo = getUserInfo(context);
        if (userInfo != null) {
            // Writes the field on the object that getUserInfo returns; nothing here saves it.
            userInfo.hint_status = state;
        }
    }

    public static String getUserId(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo == null ? null : userInfo.userId;
    }

    public static String getUserToken(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo == null ? null : userInfo.user_token;
    }

    public static String getUuid(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo == null ? null : userInfo.uuid;
    }

    public static String getUploadToken(Context context) {
        BankUserInfo userInfo = getUserInfo(context);
        return userInfo == null ? null : userInfo.upload_token;
    }

    public static BankUserInfo getUserInfo(Context context) {
        return LoginManager.getInstance(context).getBankUserInfo();
    }

    public static String getFileName(String filePath) {
        if (!PhoneInfoHelper.isEmptyText(filePath)) {
            // Takes the text after the last "/", or the whole string when there is none, because
            // lastIndexOf then yields -1. "/a/b.jpg" gives "b.jpg", and empty input gives "".
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        } else {
            return "";
        }
    }

    public static String toHzFileName(String filePath) {
        if (!PhoneInfoHelper.isEmptyText(filePath)) {
            // Appends ".hz" only when it is missing, so "/a/b.jpg" and "/a/b.jpg.hz" both map to
            // "b.jpg.hz".
            if (filePath.endsWith(".hz")) {
                return filePath.substring(filePath.lastIndexOf("/") + 1);
            } else {
                return filePath.substring(filePath.lastIndexOf("/") + 1) + ".hz";
            }
        } else {
            return "";
        }
    }

    public static FileRecord buildUploadTask(String uuid, UploadTaskGroup group, ImagesModel image) {
        FileRecord task = new FileRecord();
        // FileUploader reads the group name from thumbPath, the solar date from fileType and the
        // lunar date from fileStatus; the key comes from CloudUtils.getUuid there.
        task.setThumbPath(group.getGroupName());
        task.setFileType(group.getSolarDate());
        task.setFileStatus(group.getLunarDate());
        task.setFileProgress(group.getDateType());
        // The modification date, the absolute local path (kept in remark) and the MD5 come from
        // the image rather than the group.
        task.setDateModified(image.data_added);
        task.setRemark(image.getPath());  //本地文件绝对路径
        task.setFileMd5(image.getFileMd5());
        return task;
    }

    /**
     * 更新已备份照片数量
     * photoNum: 小于0时不做处理
     * isSubtract: true:减，false:设值
     */
    public static void updatePhotoNum(Context context, int photoNum, boolean isSubtract) {
        BankUserInfo userInfo = getUserInfo(context);
        if (userInfo == null) {
            return;
        }
        // Negative counts are ignored. In subtract mode the count is lowered only if it stays at
        // or above zero, so 5 minus 7 leaves 5 unchanged. Set mode is skipped while the VIP is
        // expired.
        if (photoNum < 0) {
            return;
        }
        if (isSubtract) {
            if (userInfo.photoNum - photoNum >= 0) userInfo.photoNum -= photoNum;
        } else {
            if (!CloudUtils.isVipExpired(context))
                userInfo.photoNum = photoNum;
        }
    }

    public static void displayCloudUserPhoto(Context context, ImageView view, String url) {
        // Reapplied on every call, so they override whatever an earlier call put on the shared
        // builder.
        displayOptions.cacheInMemory(true);
        displayOptions.cacheOnDisk(true);
        displayOptions.showImageOnLoading(PhotoDrawables.cloud_user_photo_default);
        displayOptions.showImageForEmptyUri(PhotoDrawables.cloud_user_photo_default);
        displayOptions.showImageOnFail(PhotoDrawables.cloud_user_photo_default);

        ImageLoaderHelper.getInstance(context).displayImageDirect(view, url, displayOptions.build());
    }

    public static boolean checkNetwork(Context context) {
        boolean hasNetwork = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            hasNetwork = true;
        } else {
            // With no network, a short error toast is shown before false is returned.
            Toast.makeText(context, context.getString(PhotoResourceIds.network_connect_error), Toast.LENGTH_SHORT).show();
        }
        return hasNetwork;
    }

    public static String getPhotoBankRoot(Context context) {
        String catalog = HuanjiStorage.getSubDir(context, "/PhotoBank/").getAbsolutePath();
        // Guarantees a trailing separator so names can be appended directly; "/x/PhotoBank"
        // becomes "/x/PhotoBank/".
        if (!TextUtils.isEmpty(catalog) && !catalog.endsWith(File.separator)) {
            catalog += File.separator;
        }
        return catalog;
    }

    public static String getDownloadDir(Context context) {
        return getPhotoBankRoot(context) + "download/" + getUserId(context) + File.separator;
    }

    /**
     * 含有未完成任务的分组排在前面，其余分组排在后面
     */
    public static List<UploadTaskGroup> sortGroupsByUnfinished(List<UploadTaskGroup> groups) {
        if (groups != null) {
            List<UploadTaskGroup> unfinishedList = new ArrayList<>();
            List<UploadTaskGroup> finishedList = new ArrayList<>();
            for (int i = 0, s = groups.size(); i < s; i++) {
                UploadTaskGroup group = groups.get(i);
                List<CloudUploadTask> childList = group.getTaskList();
                int j, m;
                for (j = 0, m = childList.size(); j < m; j++) {
                    CloudUploadTask child = childList.get(j);
                    // A group counts as unfinished as soon as one child has a state other than 4.
                    // Its children are then sorted in place by ascending state, and the scan
                    // stops.
                    if (child.getState() != 4) {
                        Collections.sort(childList, new UploadGroupComparator());
                        unfinishedList.add(group);
                        break;
                    }
                }
                // j reaches m only when no child broke out of the loop, including an empty task
                // list, so such groups go to the finished list.
                if (j == m) {
                    finishedList.add(group);
                }
            }
            LogHelper.logInfo(TAG, "Unfinish size:" + unfinishedList.size());
            // Unfinished groups come first and finished ones after, each keeping input order;
            // groups A (all children at 4) and B (one child at 1) give [B, A].
            unfinishedList.addAll(finishedList);
            return unfinishedList;
        }
        return groups;
    }
}
