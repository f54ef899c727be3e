/*
 * Downloads the gesture-password settings assigned to this device and merges each one into an
 * encrypted config file kept for one folder of the private album. run first blocks until the
 * private key exists, then fetches the list through getServerGesturePassword. It hands each entry
 * to saveServerGesturePasswd together with the gesture list already stored on the device. The
 * SharedPreferences flag that GestureConfigFetcher checks is set only when at least one entry is
 * saved, so a run that saves nothing is repeated on the next fetch.
 */
package com.cx.module.photo.utils;

import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.base.util.DeviceIdHelper;
import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险箱保存服务器指定的手势密码等信息，并在本地保存
 */
final class GestureConfigWorker implements Runnable {

    @Override
    public void run() {
        // Polls once a second until the private key is non-empty, because both reading and
        // rewriting the config file use it. This blocks the worker thread for as long as the key
        // is missing.
        while (PrivateAlbumKeys.getPrivateKey().length() == 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A null result covers a failed request, a code other than 200, a result other than 0 and
        // a malformed body; in every such case nothing is saved and the flag stays unset.
        JSONArray serverGestureConfigs = getServerGesturePassword();
        if (serverGestureConfigs != null) {
            // The gestures already on the device are loaded once here and passed to every entry,
            // where they are used for the clash check.
            List<SafeboxSettings> safeboxSettingsList =
                    PhotoSecretAssistantActivity.loadGestures();
            boolean isSuccess = false;
            // Entries are processed one by one. An entry that is not a JSON object is skipped, and
            // one successful save is enough to mark the sync as done.
            for (int i = 0; i < serverGestureConfigs.length(); i++) {
                JSONObject configJSON = null;

                try {
                    configJSON = serverGestureConfigs.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (configJSON != null) {
                    if (saveServerGesturePasswd(configJSON, safeboxSettingsList)) {
                        isSuccess = true;
                    }
                }
            }
            if (isSuccess) {
                //保存成功，设置为true，下次不再查询
                SpUtil.putBoolean(CXApplication.appContext,
                        "key_get_server_gesture_configs", true);
            }
        }

    }

    /**
     * Posts the value from getDeviceIdMd5 as deviceId to the key list URL. It returns
     * data.key_list only when the response has code 200 and result 0. Any exception, such as a
     * network failure, a non-JSON body or a missing data or key_list field, is caught and leads to
     * a null return.
     */
    private JSONArray getServerGesturePassword() {
        JSONArray configArray = null;
        try {
            HashMap<String, String> pairs = new HashMap<>();
            pairs.put("deviceId", DeviceIdHelper.getInstance().getDeviceIdMd5());
            String response = HttpRequestHelper.executeSync(
                    CXApplication.appContext,
                    PrivateAlbumKeys.keyListUrl, pairs);
            LogHelper.logWarning("aba", "get server gesture configs");
            JSONObject resultObj = new JSONObject(response);
            if (resultObj != null
                    && 200 == resultObj
                    .optInt("code")) {
                int result = resultObj.optInt("result");
                if (result == 0) {
                    JSONObject keyObj = resultObj
                            .getJSONObject("data");
                    configArray = keyObj
                            .getJSONArray("key_list");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configArray;
    }

    /**
     * 同步手势密码配置到客户端<br/>
     *
     * @param gesturePasswordJSON 配置信息<br/>
     * @param safeboxSettingsList 本地已有的手势密码配置<br/>
     * @return 同步成功/失败<br/>
     */
    private boolean saveServerGesturePasswd(JSONObject gesturePasswordJSON,
                                            List<SafeboxSettings> safeboxSettingsList) {
        // Builds the candidate settings from the server entry. The backup gesture starts as a copy
        // of the gesture, and a missing field becomes an empty string through optString.
        SafeboxSettings safeboxSettings = new SafeboxSettings();
        safeboxSettings.setSyncFlag(1);
        safeboxSettings.setGesture(gesturePasswordJSON.optString("pwd")); //手势密码
        safeboxSettings.setGestureBackup(safeboxSettings.getGesture());//备份手势密码
        safeboxSettings.setMail(gesturePasswordJSON.optString("email")); //邮箱
        String path = gesturePasswordJSON.optString("path");
        safeboxSettings.setPath(path);  //原手机路径
        // The folder name is the part after the last slash, so "/sdcard/x/album" gives "album". A
        // path with no slash gives lastIndexOf -1, and the whole string is kept.
        safeboxSettings.setSecondaryPath(path.substring(path.lastIndexOf("/") + 1, path.length())); //二级目录

        boolean isPasswordRepeat = false;
        // An entry clashes when its gesture equals a local gesture that belongs to a different
        // folder. The same gesture on the same folder does not clash, so a later run can save that
        // entry again.
        for (int j = 0; j < safeboxSettingsList.size(); j++) {
            if (safeboxSettings.getGesture().equals(safeboxSettingsList.get(j).getGesture())
                    && !safeboxSettings.getSecondaryPath().equals(safeboxSettingsList.get(j).getSecondaryPath())) {
                isPasswordRepeat = true;
                break;
            }
        }
        if (!isPasswordRepeat) {

            boolean existSecondaryPath = false;
            try {
                // Creates the folder, its thumbnail folder and an empty config file when they are
                // missing. The flag below becomes true only if none of these calls throws.
                File pathFile = new File(CloudUtils.getSecretSubDir(safeboxSettings.getSecondaryPath()));
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }
                File thumbFile = new File(CloudUtils.getThumbDir(safeboxSettings.getSecondaryPath()));
                if (!thumbFile.exists()) {
                    thumbFile.mkdirs();
                }
                File propertyFile = new File(CloudUtils.getConfigPath(safeboxSettings.getSecondaryPath()));
                if (!propertyFile.exists()) {
                    propertyFile.createNewFile();
                }
                existSecondaryPath = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (existSecondaryPath) {

                File propertyFile = new File(CloudUtils.getConfigPath(safeboxSettings.getSecondaryPath()));
                JSONObject propertyJSONObject = null;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(
                            new FileInputStream(propertyFile), "UTF-8"));
                    // Only the first line is read, because the file holds one encrypted JSON
                    // string written on a single line. A newly created empty file leaves
                    // propertyJSONObject null, and so do a failed decryption or bad JSON.
                    String line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        String decryptPropertiesJSONStr = AesFileCipher.decryptString(PrivateAlbumKeys.getPrivateKey(), line);
                        propertyJSONObject = new JSONObject(decryptPropertiesJSONStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    //手势密码都没有，本地文件无效
                    if (propertyJSONObject == null) {
                        propertyJSONObject = new JSONObject();
                        propertyJSONObject.put("syncFlag", 1);
                        propertyJSONObject.put("syncModifyFlag", SafeboxSettings.STATE_OFF);
                        propertyJSONObject.put("gesture0", safeboxSettings.getGestureBackup());
                        propertyJSONObject.put("gesture", safeboxSettings.getGesture());
                        propertyJSONObject.put("mail", safeboxSettings.getMail());
                    } else {
                        // Values already in the local file are kept. The server values only fill
                        // in keys that are missing or empty.
                        String gesture0 = propertyJSONObject.optString("gesture0");
                        if (gesture0.length() == 0) {
                            propertyJSONObject.put("gesture0", safeboxSettings.getGestureBackup());
                        }
                        String gesture = propertyJSONObject.optString("gesture");
                        if (gesture.length() == 0) {
                            propertyJSONObject.put("gesture", safeboxSettings.getGesture());
                        }
                        String email = propertyJSONObject.optString("mail");
                        if (email.length() == 0) {
                            propertyJSONObject.put("mail", safeboxSettings.getMail());
                        }
                    }
                    // The stored path defaults to this device's folder for the album. It switches
                    // to the server path only when that path differs and exists on this device, so
                    // a path from another phone that is absent here is not recorded.
                    String oldPath = new File(CloudUtils.getSecretSubDir(safeboxSettings.getSecondaryPath())).getPath();
                    if (!path.equals(oldPath)) {
                        File oldPathFile = new File(path);
                        if (oldPathFile.exists()) {
                            oldPath = path;
                        }
                    }
                    propertyJSONObject.put("path", oldPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Overwrites the whole config file with the merged JSON, encrypted and written as
                // one line so that the single-line read above can load it.
                BufferedWriter writer = null;
                try {
                    //更新一次本地配置
                    String propertiesJSONStr = propertyJSONObject.toString();
                    String encryptPropertiesJSONStr = AesFileCipher.encryptString(PrivateAlbumKeys.getPrivateKey(), propertiesJSONStr);
                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(propertyFile), "UTF-8"));
                    writer.write(encryptPropertiesJSONStr);
                    writer.flush();
                    LogHelper.logWarning("aba", "save server configs");
                    // True is returned only after the data has been flushed. The finally block
                    // still closes the writer after this return.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reached when the gesture clashes, when the folder setup fails, or when the write throws.
        return false;
    }


}
