/*
 * Runs the app's runtime permission flow and remembers which permissions the user refused, so
 * later requests can show an explanation instead of the system dialog. requestPermissions reports
 * all-granted at once with code 110. Otherwise it hands the missing permissions to
 * onPermissionsDenied with code 124 when any is in the stored refused list, or asks the system
 * with code 124. The refused list is a JSON array in a string preference, written by
 * saveUnRemindPermissions and read by getUnRemindPermissions, and getPermissionDescription builds
 * the text for it.
 */
package com.cx.base.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.cx.base.StringRes;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PermissionUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Targets API 23 runtime permissions; the single shared instance holds no per-instance state.
 */
@TargetApi(23)
public class PermissionManager {
    private static PermissionManager instance = null;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * Turns a permission result into a name-to-granted map. Code 124 reads grantResults, where 0
     * means granted: [ACCESS_FINE_LOCATION, READ_SMS] with [0, -1] gives
     * {ACCESS_FINE_LOCATION=true, READ_SMS=false}. Code 109 ignores grantResults and rechecks each
     * permission's current state. Any other code returns an empty map.
     */
    public Map<String, Boolean> parseGrantResults(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (null == permissions) {
            return null;
        }
        Map<String, Boolean> result = new HashMap<String, Boolean>();
        int count = permissions.length;
        switch (requestCode) {
            case 124:
                LogHelper.logInfo(TAG, "dealGrantResult-->" + count);
                // grantResults must be at least as long as permissions, since it is indexed by the
                // same position.
                for (int i = 0; i < count; i++) {
                    boolean granted = (0 == grantResults[i]);
                    result.put(permissions[i], granted);
                }
                break;

            case 109:
                for (int i = 0; i < count; i++) {
                    boolean granted = PermissionUtils.hasPermission(context, permissions[i]);
                    result.put(permissions[i], granted);
                }
                break;
        }
        return result;
    }


    /**
     * Does nothing when any argument is null or the list is empty. The caller's own list may be
     * changed, because the settings-write entry is removed from it.
     */
    public void requestPermissions(Activity activity, List<String> permissionList, PermissionCallback callback) {
        if (activity == null || permissionList == null || permissionList.size() == 0 || callback == null) {
            return;
        }
        if (permissionList.contains(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            permissionList.remove(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }
        // The array is taken after that removal, so the all-granted check and the code 110 map
        // cover only the remaining names.
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        if (PermissionUtils.hasPermissions(activity, permissions)) {

            Map<String, Boolean> res = new HashMap<String, Boolean>();
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                res.put(permissions[i], true);
            }
            // Every requested name maps to true, and code 110 tells this direct answer apart from
            // a system result.
            callback.onPermissionResult(110, res);
        } else {

            List<String> deniedPermisssions = new ArrayList<String>();
            int len = permissionList.size();
            boolean needShowRationalePermission = false;
            //1. 分析哪些权限漏了权限 2. 有漏的权限里，是否需要展示权限说明
            List<String> disPermissionlist = getUnRemindPermissions(activity);
            // Only names not yet granted are collected; a single one of them in the stored refused
            // list is enough to skip the system dialog for the whole set.
            for (int i = 0; i < len; i++) {
                String name = permissionList.get(i);
                boolean granted = PermissionUtils.hasPermission(activity, name);
                if (!granted) {
                    deniedPermisssions.add(name);

                    // This system rationale flag is only logged; the decision rests on the stored
                    // list instead.
                    boolean show = ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                    LogHelper.logInfo(TAG, "name:" + name + "," + show);
                    if (disPermissionlist.contains(name)) {
                        needShowRationalePermission = true;
                    }
                }
            }
            LogHelper.logInfo(TAG, "requestPermission=>needShowList:" + disPermissionlist.size() + ",deniedList:" + deniedPermisssions.size() + "," + AppUtils.getVersionCode(activity));
            // Both branches use code 124: the explanation path calls onPermissionsDenied with the
            // missing names, while the system path answers later through the activity and
            // parseGrantResults.
            if (needShowRationalePermission) {
                callback.onPermissionsDenied(124, deniedPermisssions);
            } else {
                PermissionUtils.requestPermissions(activity, deniedPermisssions.toArray(new String[deniedPermisssions.size()]), 124);
            }
        }
    }


    /**
     * 获取被拒绝过权限
     */
    public List<String> getUnRemindPermissions(Context context) {
        List<String> unRemindArr = new ArrayList<String>();
        // A missing or empty preference gives an empty list.
        String jsonStr = PhoneInfoHelper.getStringPref(context, "unRemindPermission", "");
        if (!PhoneInfoHelper.isEmptyText(jsonStr)) {
            try {
                // Each element is an object whose permissionKey 1 to 5 stands for location,
                // storage, phone state, SMS and contacts, matching saveUnRemindPermissions.
                // Malformed JSON stops the loop and returns the names decoded so far.
                JSONArray jsonArray = new JSONArray(jsonStr);
                int len = jsonArray.length();
                String permission = "";
                for (int i = 0; i < len; i++) {
                    JSONObject perObj = jsonArray.getJSONObject(i);
                    int key = perObj.getInt("permissionKey");
                    switch (key) {
                        case 1:
                            permission = Manifest.permission.ACCESS_FINE_LOCATION;
                            break;
                        case 2:
                            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            break;
                        case 3:
                            permission = Manifest.permission.READ_PHONE_STATE;
                            break;
                        case 4:
                            permission = Manifest.permission.READ_SMS;
                            break;
                        case 5:
                            permission = Manifest.permission.READ_CONTACTS;
                            break;

                    }
                    unRemindArr.add(permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unRemindArr;
    }

    /**
     * 获取权限说明
     */
    public String getPermissionDescription(Context context, List<String> permisssionArr) {
        // Concatenates one string resource per recognised permission in list order, with no
        // separator; other names add nothing, and a null or empty list gives an empty string.
        String permissionDesc = "";
        if (permisssionArr != null && permisssionArr.size() > 0) {
            int len = permisssionArr.size();
            for (int i = 0; i < len; i++) {
                String permission = permisssionArr.get(i);
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    permissionDesc += context.getString(StringRes.permission_location);
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    permissionDesc += context.getString(StringRes.permission_storage);
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    permissionDesc += context.getString(StringRes.permission_phone);
                } else if (Manifest.permission.READ_SMS.equals(permission)) {
                    permissionDesc += context.getString(StringRes.permission_sms);
                } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                    permissionDesc += context.getString(StringRes.permission_tel);
                }

            }
        }
        return permissionDesc;
    }

    /**
     * 保存被拒绝过的权限
     */
    public void saveUnRemindPermissions(Context context, List<String> permisssionArr) {
        // Rebuilds the whole stored list from this argument, replacing what was saved before; an
        // empty list writes nothing and keeps the old value.
        JSONArray jsonArray = new JSONArray();
        int len = permisssionArr.size();
        if (permisssionArr != null && permisssionArr.size() > 0) {
            for (int i = 0; i < len; i++) {
                JSONObject perObj = new JSONObject();
                int key = 0;
                String permission = permisssionArr.get(i);
                // Key numbers must match the switch in getUnRemindPermissions; contacts is 5 even
                // though it is tested third here.
                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    key = 1;
                } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    key = 2;
                } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    key = 5;
                } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    key = 3;
                } else if (permission.equals(Manifest.permission.READ_SMS)) {
                    key = 4;
                }
                try {
                    perObj.put("permissionKey", key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.put(perObj);
            }
            LogHelper.logInfo(TAG, "saveUnRemindPermissions==>" + jsonArray.toString());
            PhoneInfoHelper.putStringPref(context, "unRemindPermission", jsonArray.toString());
        }
    }

    /**
     * 请求在系统设置修改权限的界面
     */
    public void requestWriteSettings(Context context) {
        // Only on API 23 and above, and only when the app cannot yet write system settings, it
        // opens the system screen for this package; the outcome is not reported back here.
        if (PermissionUtils.isAtLeastMarshmallow()) {
            if (!Settings.System.canWrite(context)) {
                Uri uri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
                context.startActivity(intent);
            }
        }
    }

}
