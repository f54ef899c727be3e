/*
 * Serializes and parses the JSON manifest that two devices exchange before a transfer. On the
 * sending side buildPostJson groups FileInfo entries into one array per file type, sums their
 * sizes into CONTENT-LENGTH, and may add an encrypted list of installed apps. On the receiving
 * side parseRecord rebuilds a FileGroup from those arrays through parseItems, and installApps
 * separately decrypts and stores the app list. Names are URL-encoded or decoded only when the peer
 * is iOS or Android with version code 27 or higher, so encodeName and decodeName must keep the
 * same rule. The static typeLabels array is shared state: initTypeLabels must run before
 * buildTypeSummary, and resetTypeLabels clears it.
 */
package com.cx.module.huanji.session;

import android.content.Context;
import android.util.SparseArray;

import com.cx.base.CXApplication;
import com.cx.base.storage.AppListStore;
import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.hotspot.ResourceIds;
import com.cx.module.huanji.model.FileGroup;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportUtil {

    /**
     * Display labels indexed 0 to 9 in the order image, video, music, doc, app, contact, call log,
     * SMS, setting, app data. Each ends with '/' so that buildTypeSummary can join them and trim
     * the last one. The array is null until initTypeLabels runs.
     */
    private static String[] typeLabels = null;

    /**
     * Builds a FileGroup from a manifest produced by buildPostJson. The sender's uuid becomes the
     * group name and CONTENT-LENGTH becomes its size. On a JSONException the error is logged and
     * the partly filled group is returned, so callers get whatever categories were read before the
     * failure.
     */
    public static FileGroup parseRecord(Context context, String msg) {

        FileGroup task = new FileGroup();

        try {
            JSONObject json = new JSONObject(msg);

            task.setName(json.getString("uuid"));

            // versionCode stays 0 when the key is absent or null. Together with operatingSystem,
            // it decides in decodeName whether the sender URL-encoded the names.
            int versionCode = 0;
            if (!json.isNull("versionCode")) {
                versionCode = json.getInt("versionCode");
            }

            // optInt yields 0 when the key is missing or not a number.
            int operatingSystem = json.optInt("OperatingSystem");

            task.setSize(json.getLong("CONTENT-LENGTH"));

            //setting
            if (!json.isNull(FileInfo.Type.SETTING.toString())) {
                // SETTING and HIDEFILE are optional and are read only when present and non-null.
                // Every later category uses getJSONArray, which throws if its key is missing and
                // so skips all categories after it.
                JSONArray jsonSetting = json.getJSONArray(FileInfo.Type.SETTING.toString());

                parseItems(jsonSetting, FileInfo.Type.SETTING, task, versionCode, operatingSystem);
            }

            //hidefile
            if (!json.isNull(FileInfo.Type.HIDEFILE.toString())) {
                JSONArray jsonHideFile = json.getJSONArray(FileInfo.Type.HIDEFILE.toString());

                parseItems(jsonHideFile, FileInfo.Type.HIDEFILE, task, versionCode, operatingSystem);
            }

            //contact
            JSONArray jsonContact = json.getJSONArray(FileInfo.Type.CONTACT.toString());
            parseItems(jsonContact, FileInfo.Type.CONTACT, task, versionCode, operatingSystem);

            //calllog
            JSONArray jsonCallLog = json.getJSONArray(FileInfo.Type.CALLLOG.toString());
            parseItems(jsonCallLog, FileInfo.Type.CALLLOG, task, versionCode, operatingSystem);

            //sms
            JSONArray jsonSMS = json.getJSONArray(FileInfo.Type.SMSDATA.toString());
            parseItems(jsonSMS, FileInfo.Type.SMSDATA, task, versionCode, operatingSystem);

            //image
            JSONArray jsonImage = json.getJSONArray(FileInfo.Type.IMAGE.toString());
            parseItems(jsonImage, FileInfo.Type.IMAGE, task, versionCode, operatingSystem);

            //abook
            JSONArray jsonABook = json.getJSONArray(FileInfo.Type.ABOOK.toString());
            parseItems(jsonABook, FileInfo.Type.ABOOK, task, versionCode, operatingSystem);

            //app
            JSONArray jsonApp = json.getJSONArray(FileInfo.Type.APP.toString());
            parseItems(jsonApp, FileInfo.Type.APP, task, versionCode, operatingSystem);

            //doc
            JSONArray jsonDoc = json.getJSONArray(FileInfo.Type.DOC.toString());
            parseItems(jsonDoc, FileInfo.Type.DOC, task, versionCode, operatingSystem);

            //music
            JSONArray jsonMusic = json.getJSONArray(FileInfo.Type.MUSIC.toString());
            parseItems(jsonMusic, FileInfo.Type.MUSIC, task, versionCode, operatingSystem);

            //video
            JSONArray jsonVideo = json.getJSONArray(FileInfo.Type.VIDEO.toString());
            parseItems(jsonVideo, FileInfo.Type.VIDEO, task, versionCode, operatingSystem);


            // APPINSTALL is not read here; installApps handles that key separately.
            JSONArray jsonAppData = json.getJSONArray(FileInfo.Type.APPDATA.toString());

            LogHelper.logInfo("TransportUtil", "APPDATA=" + jsonAppData.toString());
            parseItems(jsonAppData, FileInfo.Type.APPDATA, task, versionCode, operatingSystem);
        } catch (JSONException e) {
            LogHelper.logThrowable("TransportUtil", "getPostDataForRecord", e);
        }

        // Returned even after a parse failure, so the result is never null.
        return task;
    }

    /**
     * Joins the labels of every type whose count is at least 1, in the SparseArray's ascending key
     * order. For example, counts {IMAGE: 3, VIDEO: 0, MUSIC: 1} with labels 'Img/' and 'Music/'
     * build 'Img/Music/', which becomes 'Img/Music'. Types outside the ten listed add nothing.
     * initTypeLabels must have run first, since typeLabels is indexed directly.
     */
    public static String buildTypeSummary(SparseArray<Integer> typeCountArray) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < typeCountArray.size(); i++) {
            int type = typeCountArray.keyAt(i);

            if (typeCountArray.get(type) >= 1) {
                if (type == FileInfo.Type.IMAGE.toInt()) {
                    sb.append(typeLabels[0]);
                } else if (type == FileInfo.Type.VIDEO.toInt()) {
                    sb.append(typeLabels[1]);
                } else if (type == FileInfo.Type.MUSIC.toInt()) {
                    sb.append(typeLabels[2]);
                } else if (type == FileInfo.Type.DOC.toInt()) {
                    sb.append(typeLabels[3]);
                } else if (type == FileInfo.Type.APP.toInt()) {
                    sb.append(typeLabels[4]);
                } else if (type == FileInfo.Type.CONTACT.toInt()) {
                    sb.append(typeLabels[5]);
                } else if (type == FileInfo.Type.CALLLOG.toInt()) {
                    sb.append(typeLabels[6]);
                } else if (type == FileInfo.Type.SMSDATA.toInt()) {
                    sb.append(typeLabels[7]);
                } else if (type == FileInfo.Type.SETTING.toInt()) {
                    sb.append(typeLabels[8]);
                } else if (type == FileInfo.Type.APPDATA.toInt()) {
                    sb.append(typeLabels[9]);
                }
            }
        }

        // An empty buffer, or one holding a single bare '/', yields one space. Otherwise only the
        // trailing '/' of the last label is removed.
        return sb.length() < 2 ? " " : sb.substring(0, sb.length() - 1);
    }

    /**
     * Builds the manifest string that parseRecord reads on the peer. Each category key is written
     * even when its array is empty, because parseRecord requires most of them. Any exception is
     * printed, and the JSON built up to that point is still returned.
     */
    public static String buildPostJson(Device localDevice, List<FileInfo> sdmFileInfoList, JSONArray appJsonArray, Device remoteDevice) {
        JSONObject postJson = new JSONObject();

        JSONArray imageJsonArray = new JSONArray();
        JSONArray aBookJsonArray = new JSONArray();
        JSONArray appJsonDataArray = new JSONArray();
        JSONArray docJsonArray = new JSONArray();
        JSONArray musicJsonArray = new JSONArray();
        JSONArray videoJsonArray = new JSONArray();
        JSONArray contactJsonArray = new JSONArray();
        JSONArray calllogJsonArray = new JSONArray();
        JSONArray smsJsonArray = new JSONArray();
        JSONArray settingJsonArray = new JSONArray();
        JSONArray appDataJsonArray = new JSONArray();
        JSONArray hideFileJsonArray = new JSONArray();


        try {

            // Sum of getSize over every entry in the list, including entries whose type matches no
            // case below.
            long contentLength = 0;

            for (FileInfo fileInfo : sdmFileInfoList) {
                contentLength += fileInfo.getSize();

                JSONObject job = new JSONObject();
                job.put("ID", fileInfo.getFileID());
                // Name and group are URL-encoded only for peers that decode them, as decided by
                // encodeName. TIME is sent as a string, but parseItems reads back only ID, NAME
                // and GROUP.
                job.put("NAME", encodeName(fileInfo.getFileName(), remoteDevice));
                job.put("GROUP", encodeName(fileInfo.getGroup(), remoteDevice));
                job.put("TIME", "" + fileInfo.getLastModified());

                // Types with no case here, such as APPINSTALL, reach default. They still count
                // toward contentLength but are placed in no array.
                switch (fileInfo.getType()) {
                    case IMAGE:
                        imageJsonArray.put(job);
                        break;
                    case ABOOK:
                        aBookJsonArray.put(job);
                        break;
                    case APP:
                        appJsonDataArray.put(job);
                        break;
                    case DOC:
                        docJsonArray.put(job);
                        break;
                    case MUSIC:
                        musicJsonArray.put(job);
                        break;
                    case VIDEO:
                        videoJsonArray.put(job);
                        break;
                    case APPDATA:
                        appDataJsonArray.put(job);
                        break;
                    case CONTACT:
                        contactJsonArray.put(job);
                        break;
                    case CALLLOG:
                        calllogJsonArray.put(job);
                        break;
                    case SMSDATA:
                        smsJsonArray.put(job);
                        break;
                    case SETTING:
                        settingJsonArray.put(job);
                        break;
                    case HIDEFILE:
                        hideFileJsonArray.put(job);
                        break;
                    default:
                        break;
                }
            }

            // uuid and versionCode describe the local device. The receiver uses versionCode to
            // choose whether to URL-decode names.
            postJson.put("uuid", localDevice.getUUID());
            postJson.put("versionCode", localDevice.getVersionCode());
            postJson.put("CONTENT-LENGTH", contentLength);

            postJson.put(FileInfo.Type.SETTING.toString(), settingJsonArray);
            postJson.put(FileInfo.Type.CONTACT.toString(), contactJsonArray);
            postJson.put(FileInfo.Type.CALLLOG.toString(), calllogJsonArray);
            postJson.put(FileInfo.Type.SMSDATA.toString(), smsJsonArray);
            postJson.put(FileInfo.Type.IMAGE.toString(), imageJsonArray);
            postJson.put(FileInfo.Type.ABOOK.toString(), aBookJsonArray);

            postJson.put(FileInfo.Type.APP.toString(), appJsonDataArray);

            postJson.put(FileInfo.Type.DOC.toString(), docJsonArray);
            postJson.put(FileInfo.Type.MUSIC.toString(), musicJsonArray);
            postJson.put(FileInfo.Type.VIDEO.toString(), videoJsonArray);

            postJson.put(FileInfo.Type.HIDEFILE.toString(), hideFileJsonArray);
            postJson.put(FileInfo.Type.APPDATA.toString(), appDataJsonArray);

            //已安装应用列表需加密
            if (remoteDevice.getOperatingSystem() == Device.Type.ANDROID && appJsonArray != null) {
                //加密
                String appInstallStr = AesFileCipher.encryptString(CXApplication.cryptoKey.toString(), appJsonArray.toString());
                // The app list is added only for an Android peer and a non-null list. installApps
                // on that peer decrypts it with the same CXApplication.cryptoKey.
                postJson.put(FileInfo.Type.APPINSTALL.toString(), appInstallStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postJson.toString();
    }

    /**
     * Reverses encodeName using the sender's version code and OS from the manifest. For Android
     * senders at 27 or above, or for iOS, '+' becomes a space and %XX sequences become UTF-8
     * characters, so 'a+b%C3%A9.jpg' becomes 'a bé.jpg'. Names from other senders are returned
     * unchanged. The input is also returned unchanged if UnsupportedEncodingException is thrown.
     */
    public static String decodeName(String srcName, int versionCode, int operatingSystem) {
        String name = srcName;

        if ((operatingSystem == Device.Type.ANDROID.toInt() && versionCode >= 27) || operatingSystem == Device.Type.IOS.toInt()) {
            try {
                name = URLDecoder.decode(srcName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * Chooses by the remote device's OS and version. For iOS, or Android at version code 27 or
     * above, the name is URL-encoded as UTF-8, so 'a b.jpg' becomes 'a+b.jpg'; otherwise it is
     * sent raw. The condition matches decodeName, so both sides agree on the format.
     */
    public static String encodeName(String srcName, Device remoteDevice) {
        String name = srcName;

        if ((remoteDevice.getOperatingSystem() == Device.Type.ANDROID && remoteDevice.getVersionCode() >= 27) ||
                remoteDevice.getOperatingSystem() == Device.Type.IOS) {
            try {
                name = URLEncoder.encode(srcName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * After this call, buildTypeSummary cannot be used until initTypeLabels runs again.
     */
    public static void resetTypeLabels() {
        typeLabels = null;
    }

    /**
     * Loads the ten labels from resources, each with a trailing '/', in the index order that
     * buildTypeSummary expects.
     */
    public static void initTypeLabels(Context context) {
        typeLabels = new String[10];
        typeLabels[0] = context.getString(ResourceIds.transport_type_img) + "/";
        typeLabels[1] = context.getString(ResourceIds.transport_type_vedio) + "/";
        typeLabels[2] = context.getString(ResourceIds.transport_type_music) + "/";
        typeLabels[3] = context.getString(ResourceIds.transport_type_doc) + "/";
        typeLabels[4] = context.getString(ResourceIds.transport_type_app) + "/";
        typeLabels[5] = context.getString(ResourceIds.transport_type_contact) + "/";
        typeLabels[6] = context.getString(ResourceIds.transport_type_calllog) + "/";
        typeLabels[7] = context.getString(ResourceIds.transport_type_sms) + "/";
        typeLabels[8] = context.getString(ResourceIds.transport_type_setting) + "/";
        typeLabels[9] = context.getString(ResourceIds.transport_type_appdata) + "/";
    }


    /**
     * Reads the encrypted APPINSTALL entry that buildPostJson adds for Android peers and decrypts
     * it with the shared key. The result is parsed as a JSON array and handed to an AppListStore
     * bound to the given uuid, which saves it asynchronously. A message without the key does
     * nothing. Any failure is logged or printed and then swallowed.
     */
    public static void installApps(Context context, String msg, String uuid){
        try {
            JSONObject json = new JSONObject(msg);
            //app install
            if(!json.isNull(FileInfo.Type.APPINSTALL.toString())){
                String app = json.optString(FileInfo.Type.APPINSTALL.toString());
                //解密
                String appInstallStr = AesFileCipher.decryptString(CXApplication.cryptoKey.toString(), app);
                LogHelper.logInfo("TransportUtil", "appInstallStr = " + appInstallStr);
                JSONArray apps = new JSONArray(appInstallStr);

                AppListStore store = new AppListStore(context, uuid);
                store.saveAppsAsync(apps);
            }
        } catch (JSONException e) {
            LogHelper.logThrowable("TransportUtil", "getPostDataForRecord", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one FileInfo of the given type to group for each array element, reading ID, NAME and
     * GROUP and decoding names by the sender's rules. A missing key throws JSONException, which
     * ends the whole parseRecord call; items added before that point stay in the group.
     */
    private static void parseItems(JSONArray jsonArray, FileInfo.Type type, FileGroup group,
                                   int versionCode, int operatingSystem) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            FileInfo fileInfo = new FileInfo(type);

            JSONObject json = jsonArray.getJSONObject(i);
            fileInfo.setFileID(json.getString("ID"));
            fileInfo.setFileName(decodeName(json.getString("NAME"), versionCode, operatingSystem));
            fileInfo.setGroup(decodeName(json.getString("GROUP"), versionCode, operatingSystem));
            group.addFile(fileInfo);
        }
    }

}
