/*
 * Turns JSON text and objects from launcher caches and server replies into launcher model objects,
 * and reads AES-encrypted cache files back into text or JSON. The app-list entry points
 * (parseAppListCache, parseAppListCacheObject, parseApkListResult) first load the installed and
 * cached APK lists into two static fields, then hand the JSON array to parseApkList, which reads
 * those fields while building and filtering each LaunApkModel. loadCacheText and loadCacheJson
 * find a cache file by type and pass it through readDecryptedFile; their output is what the string
 * and object parsers take in. Most parsers use opt lookups, so absent keys become 0, false or
 * empty strings, while the tidy-card parsers use get lookups that throw JSONException on a missing
 * key.
 */
package com.cx.module.launcher.parse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.base.util.SizeFormatter;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.apk.ApkUninstallManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.launcher.LauncherStorage;
import com.cx.module.launcher.keys.JsonKeys;
import com.cx.module.launcher.model.LaunApkModel;
import com.cx.module.launcher.model.LaunAppListCacheInfo;
import com.cx.module.launcher.model.LaunCacheInfo;
import com.cx.module.launcher.model.LaunDevicesCacheInfo;
import com.cx.module.launcher.model.LaunDlApkInfo;
import com.cx.module.launcher.model.LaunDlApkItem;
import com.cx.module.launcher.model.LaunGameBBSCacheInfo;
import com.cx.module.launcher.model.LaunGroupInfo;
import com.cx.module.launcher.model.LaunNearbyHotBean;
import com.cx.module.launcher.model.LaunRecommendGroup;
import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.module.launcher.model.LaunTextInfo;
import com.cx.module.launcher.model.TidyCardGroup;
import com.cx.module.launcher.model.TidyCardInfo;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherJsonParser {

    private static final String logTag = LauncherJsonParser.class.getSimpleName();
    /**
     * Installed-app list loaded by the synchronized app-list entry points right before they call
     * parseApkList, which passes it to checkApkLocalStatus; it stays null until one of them has
     * run.
     */
    private static List<ApkModel> installedApkList;
    /**
     * Cached-app groups from ApkUninstallManager, refreshed together with installedApkList and
     * passed to both restoreApkStaus and checkApkLocalStatus in parseApkList; parseRecommendGroups
     * uses its own local list and leaves this field alone.
     */
    private static List<ApkModel> cachedApkList;

    /**
     * Reads the integer type from the nested bundle object and returns 0 when bundle has no type
     * key; json is expected to contain a bundle object.
     */
    public static int getBundleType(final JSONObject json) {
        int type = 0;
        final JSONObject bundle = json.optJSONObject("bundle");
        type = bundle.optInt("type");
        return type;
    }

    /**
     * 读取bundle中的游戏文件名
     */
    public static String getBundleGameFileName(final JSONObject json) {
        // Same bundle lookup as getBundleType; a missing gameFileName key yields an empty string
        // from optString.
        final JSONObject bundle = json.optJSONObject("bundle");
        return bundle.optString("gameFileName");
    }

    /**
     * Returns null for null text and throws JSONException when appList is not a JSON object,
     * unlike parseAppListCacheObject, which catches it. The static APK lists are refreshed before
     * parsing because parseApkList reads them, and the class-level lock keeps the other
     * synchronized entry points from replacing them mid-parse.
     */
    public synchronized static LaunAppListCacheInfo parseAppListCache(final Context context, final String appList, int cacheType) throws JSONException {
        LaunAppListCacheInfo cacheInfo = null;
        if (appList != null) {
            final JSONObject json = new JSONObject(appList);
            cacheInfo = new LaunAppListCacheInfo();
            installedApkList = ApkInstalledManager.getInstance(context).getInstallList();
            cachedApkList = ApkUninstallManager.getInstance(context).getGroups();
            cacheInfo.setLang(json.optString("lang"));
            cacheInfo.setVer(json.optInt("ver"));
            cacheInfo.setUsr(json.optInt("usr"));
            cacheInfo.setApi_level(json.optInt("api_level"));
            final int count = json.optInt("app_count");
            cacheInfo.setApp_count(count);
            final JSONArray list = json.optJSONArray("list");
            // Applist is set only when the array has entries, so an absent or empty list leaves it
            // unset; app_count is copied as given and never compared with the list size.
            if ((list != null) && (list.length() > 0)) {
                final ArrayList<LaunApkModel> items = new ArrayList<LaunApkModel>();
                parseApkList(context, cacheType, list, items);
                cacheInfo.setApplist(items);
            }
        }
        return cacheInfo;
    }

    /**
     * 解析应用列表缓存
     *
     * @param context
     * @param appList
     * @param cacheType
     * @return
     */
    public synchronized static LaunAppListCacheInfo parseAppListCacheObject(final Context context, final JSONObject appList, int cacheType) {
        // Returns a non-null model for any non-null object; a JSONException from parseApkList is
        // logged, keeps the fields already set and leaves applist unset.
        LaunAppListCacheInfo cacheInfo = null;
        if (appList != null) {
            cacheInfo = new LaunAppListCacheInfo();
            try {
                installedApkList = ApkInstalledManager.getInstance(context).getInstallList();
                cachedApkList = ApkUninstallManager.getInstance(context).getGroups();
                final JSONObject json = appList;
                cacheInfo.setLang(json.optString("lang"));
                cacheInfo.setVer(json.optInt("ver"));
                cacheInfo.setUsr(json.optInt("usr"));
                cacheInfo.setApi_level(json.optInt("api_level"));
                int count = json.optInt("app_count");
                cacheInfo.setApp_count(count);
                final JSONArray list = json.optJSONArray("list");
                if ((list != null) && (list.length() > 0)) {
                    final ArrayList<LaunApkModel> items = new ArrayList<LaunApkModel>();
                    parseApkList(context, cacheType, list, items);
                    cacheInfo.setApplist(items);
                }
            } catch (JSONException e) {
                LogHelper.logInfo(logTag, logTag + "===JSONException===" + e);
            }
        }
        return cacheInfo;
    }

    /**
     * 解析手机换机
     *
     * @param context
     * @param devicesInfo
     * @return
     */
    public static LaunDevicesCacheInfo parseDevicesCache(Context context, String devicesInfo) {
        // Always returns a model, empty when devicesInfo is null or empty; on a JSONException,
        // fields set before the failure are kept and the device list may be unset. Unlike the
        // other cache parsers, this one is not synchronized.
        LaunDevicesCacheInfo cacheInfo = new LaunDevicesCacheInfo();
        if (!TextUtils.isEmpty(devicesInfo)) {
            try {
                JSONObject json = new JSONObject(devicesInfo);
                cacheInfo.setTitle(json.optString("lang"));
                cacheInfo.setSubtitle(json.optString("ver"));
                String brand = json.optString("brand");
                // Empty brand or model text in the cache falls back to the running device's Build
                // values, so an absent key shows this device's brand and model.
                brand = PhoneInfoHelper.isEmptyText(brand) ? Build.BRAND : brand;
                cacheInfo.setHeadline(brand);
                String model = json.optString("model");
                model = PhoneInfoHelper.isEmptyText(model) ? Build.MODEL : model;
                cacheInfo.setDescription(model);
                cacheInfo.setCover(json.optString("name"));
                final JSONArray list = json.optJSONArray("list");
                // Summary keeps the raw device array as JSON text even when it is empty; the
                // parsed device list below needs at least one entry.
                if (list != null) {
                    cacheInfo.setSummary(list.toString());
                }
                if ((list != null) && (list.length() > 0)) {
                    final List<LaunDevicesCacheInfo.LaunDevicesListInfo> items = new ArrayList<>();
                    int len = list.length();
                    for (int i = 0; i < len; i++) {
                        LaunDevicesCacheInfo.LaunDevicesListInfo cacheInfo_two = new LaunDevicesCacheInfo.LaunDevicesListInfo();
                        JSONObject json_Two = (JSONObject) list.get(i);
                        JSONObject bundle = json_Two.optJSONObject("bundle");
                        cacheInfo_two.mFolderName = bundle.optString("foldername");
                        // Only devices whose folder name resolves to an existing path from
                        // LauncherFiles.getHuanjiPath are added, so the device list can be shorter
                        // than the array or empty.
                        String huanjipath = LauncherFiles.getHuanjiPath(context, cacheInfo_two.mFolderName);
                        if ((new File(huanjipath)).exists()) {
                            cacheInfo_two.lastTime = bundle.optLong("lastTime");
                            cacheInfo_two.brand = json_Two.optString("brand");
                            cacheInfo_two.model = json_Two.optString("model");
                            cacheInfo_two.match = json_Two.optBoolean("match");
                            cacheInfo_two.name = json_Two.optString("name");
                            cacheInfo_two.icon_url = json_Two.optString("icon_url");
                            cacheInfo_two.wallpaper_url = json_Two.optString("wallpaper_url");
                            String sale_date = json_Two.optString("sale_date");
                            // A missing or empty sale_date is replaced by a fixed default string,
                            // so every added device carries a sale_date value.
                            sale_date = PhoneInfoHelper.isEmptyText(sale_date) ? "1244160000000" : sale_date;
                            cacheInfo_two.sale_date = sale_date;
                            cacheInfo_two.activation_time = json_Two.optLong("time");
                            JSONArray tips_two = json_Two.optJSONArray("tips");
                            // The device keeps the raw tips array text, while the parsed TipsInfo
                            // list goes onto the outer model.
                            if (tips_two != null) {
                                cacheInfo_two.tips = tips_two.toString();
                            }
                            final JSONArray tips = json_Two.optJSONArray("tips");
                            if ((tips != null) && (tips.length() > 0)) {
                                final List<LaunDevicesCacheInfo.TipsInfo> tipsItems = new ArrayList<>();
                                int len_tips = tips.length();
                                for (int j = 0; j < len_tips; j++) {
                                    LaunDevicesCacheInfo.TipsInfo tipsInfo = new LaunDevicesCacheInfo.TipsInfo();
                                    JSONObject json_tips = (JSONObject) tips.get(j);
                                    tipsInfo.subject = json_tips.optString("subject");
                                    tipsInfo.offline = json_tips.optString("offline");
                                    tipsInfo.type = json_tips.optInt("type");
                                    tipsInfo.url = json_tips.optString("url");
                                    tipsItems.add(tipsInfo);
                                }
                                // The tips list is stored on the shared outer model, so when
                                // several existing devices carry tips the last one processed
                                // replaces the earlier ones; devices A and B with tips leave only
                                // B's list.
                                cacheInfo.setTipsList(tipsItems);
                            }
                            items.add(cacheInfo_two);
                        }
                    }
                    cacheInfo.setDeviceList(items);
                }
            } catch (JSONException e) {
                LogHelper.logInfo("出现异常", "" + e);
            }
        }
        return cacheInfo;
    }

    /**
     * 解析启动器配置
     *
     * @param configInfo
     * @return
     */
    public synchronized static LaunCacheInfo parseLaunchConfig(final String configInfo) {
        // Returns null only for null text; otherwise a model whose fields stay at their defaults
        // from the point where parsing fails.
        LaunCacheInfo cacheInfo = null;
        if (configInfo != null) {
            cacheInfo = new LaunCacheInfo();
            try {
                final JSONObject json = new JSONObject(configInfo);
                cacheInfo.setName(json.optString("lang"));

                JSONObject myphone = json.optJSONObject("myphone");
                // myphone is optional, but when present its otherservices and downloads objects
                // are read without a null check, so both are expected alongside it.
                if (myphone != null) {
                    cacheInfo.setVisible(myphone.optBoolean("hotnearby"));
                    JSONObject otherservices = myphone.optJSONObject("otherservices");
                    cacheInfo.setEnabled(otherservices.optBoolean("cloud"));
                    cacheInfo.setShown(otherservices.optBoolean("virtual"));
                    cacheInfo.setClickable(otherservices.optBoolean("smart"));
                    JSONObject downloads = myphone.optJSONObject("downloads");
                    cacheInfo.setUrl(downloads.optString("qq_url"));
                    cacheInfo.setIconUrl(downloads.optString("weibo_url"));
                    cacheInfo.setPkg(downloads.optString("weixin_url"));
                }
                // gamefolder is read without a null check, so configs parsed here are expected to
                // contain it.
                JSONObject gamFolder = json.optJSONObject("gamefolder");
                final JSONArray list = gamFolder.optJSONArray("entrances");
                if ((list != null) && (list.length() > 0)) {
                    final List<LaunGroupInfo> items = new ArrayList<LaunGroupInfo>();
                    final int len = list.length();
                    for (int i = 0; i < len; i++) {
                        final JSONObject entranceJson = (JSONObject) list.get(i);
                        final LaunGroupInfo item = new LaunGroupInfo();
                        item.title = entranceJson.optString("name");
                        item.subTitle = entranceJson.optString("icon_url");
                        item.iconUrl = entranceJson.optString("action");
                        String tag = "extras";
                        // The substring test on the serialized entry only gates the lookup and
                        // also passes when the text appears inside a value; optJSONArray then
                        // returns null for a non-array, which the length check covers.
                        if (entranceJson.toString().indexOf(tag) != -1) {
                            item.extras = entranceJson.optJSONArray(tag);
                            if ((item.extras != null) && (item.extras.length() > 0)) {
                                List<LaunTextInfo> textItems = new ArrayList<LaunTextInfo>();
                                int lenA = item.extras.length();
                                for (int j = 0; j < lenA; j++) {
                                    JSONObject extraJson = (JSONObject) item.extras.get(j);
                                    LaunTextInfo textItemInfo = new LaunTextInfo();
                                    textItemInfo.key = extraJson.optString("k");
                                    textItemInfo.value = extraJson.optString("v");
                                    textItems.add(textItemInfo);
                                }
                                // setItems stores the key/value pairs on the whole model, so with
                                // several entrances carrying extras only the last one's pairs
                                // remain there, while each LaunGroupInfo keeps its own raw extras
                                // array.
                                cacheInfo.setItems(textItems);
                            }
                        }
                        items.add(item);
                    }
                    cacheInfo.setGroups(items);
                }
            } catch (JSONException e) {
                LogHelper.logInfo("JSONException", "json to exception+" + e);
            }
        }
        return cacheInfo;
    }

    /**
     * 读取解密后的文件
     *
     * @param fileabsolutlyPath
     */
    public static String readDecryptedFile(File fileabsolutlyPath) {
        // Returns null when the file is missing, reading fails or decryption throws; otherwise the
        // decrypted text of the file's contents.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bfReader = null;
        String cacheContent = null;
        InputStreamReader iReader = null;
        InputStream stream = null;
        try {
            if (fileabsolutlyPath.exists()) {
                stream = new FileInputStream(fileabsolutlyPath);
                iReader = new InputStreamReader(stream, "UTF-8");
                bfReader = new BufferedReader(iReader);
                String current = "";
                // Lines are concatenated with their line breaks removed, so the cipher text is
                // taken as one unbroken string; an empty file hands an empty string to the cipher.
                while ((current = bfReader.readLine()) != null) {
                    stringBuilder.append(current);
                }
                try {
                    // Decryption uses the application-wide key from CXApplication; any exception
                    // it throws is printed and leaves cacheContent null.
                    cacheContent = AesFileCipher.decryptString(CXApplication.aesKey, stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            LogHelper.logInfo("IOException:", "" + e);
        } finally {
            // Closing the reader also closes the stream beneath it; the stream is closed
            // separately for the case where the reader was never created because its constructor
            // threw.
            if (iReader != null) {
                try {
                    iReader.close();
                } catch (IOException e) {
                    LogHelper.logInfo("IOException:", "" + e);
                }
            }
            if (stream != null) {
                try {
                    stream.close();

                } catch (IOException e) {
                    LogHelper.logInfo("IOException:", "" + e);
                }
            }
        }
        return cacheContent;
    }


    /**
     * Returns the decrypted text of the cache file for this type, or null when the file is absent
     * or the text counts as empty for PhoneInfoHelper.isEmptyText.
     */
    public static String loadCacheText(final Context context, int type) {
        final File file = LauncherFiles.getCacheFile(context, type);
        String jsonText = null;
        if (file.exists()) {
            jsonText = readDecryptedFile(file);
            if (!PhoneInfoHelper.isEmptyText(jsonText)) {
                return jsonText;
            }
        }
        return null;
    }

    /**
     * 加载缓存文件并解密为json
     *
     * @param context
     * @param type
     * @return
     */
    public static JSONObject loadCacheJson(final Context context, int type) {
        // Also tolerates a null file from LauncherFiles; text that is not a JSON object is printed
        // and yields null, the same result as a missing cache file.
        final File file = LauncherFiles.getCacheFile(context, type);
        if ((file != null) && file.exists()) {
            String jsonText = null;
            jsonText = readDecryptedFile(file);
            if (!PhoneInfoHelper.isEmptyText(jsonText)) {
                try {
                    return new JSONObject(jsonText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 解析apk列表，并按状态过滤后加入models
     *
     * @param context
     * @param cacheType
     * @param list
     * @param models
     * @throws JSONException
     */
    public static void parseApkList(Context context, int cacheType, JSONArray list, ArrayList<LaunApkModel> models) throws JSONException {
        // Appends rather than clears, so models may already hold entries. Relies on
        // installedApkList and cachedApkList set by an app-list entry point; a direct caller gets
        // whatever lists the last one loaded, or null before any has run. The download directory
        // is looked up once and shared by all items.
        File extDownloadDir = StorageDirs.getDownloadDir(context);
        int length = list.length();
        for (int i = 0; i < length; i++) {
            final LaunApkModel item = new LaunApkModel();
            // An element that is not a JSON object throws ClassCastException from the cast, not
            // JSONException.
            final JSONObject apkJson = (JSONObject) list.get(i);
            item.state = apkJson.optInt("state");
            // State 2 marks the item online; the same value drives the download-URL and category
            // checks in the filter below.
            if (item.state == 2) {
                item.isOnline = true;
            }
            item.cate_id = apkJson.optString("cate_id");
            item.downloadUrl = apkJson.optString("apk_url");
            item.apk_update = apkJson.optBoolean("apk_update");
            item.cate_name = apkJson.optString("cate_name");

            item.packageName = apkJson.optString("pkg_name");

            item.title = apkJson.optString("app_name");
            item.ver_code = apkJson.optInt("ver_code");
            item.intro = apkJson.optString("intro");
            item.iconUrl = apkJson.optString("icon_url");

            item.serverApkOrg = apkJson.optString("apk_org");
            item.apk_md5 = apkJson.optString("apk_md5");
            item.setSize(apkJson.optLong("apk_size"));
            item.versionName = apkJson.optString("apk_ver_name");
            item.versionCode = apkJson.optInt("apk_ver_code");

            item.md5 = apkJson.optString("sign_md5");

            // down_count is stored as the text produced by SizeFormatter.formatCount, not as the
            // raw number.
            item.down_count = SizeFormatter.formatCount(apkJson.optInt("down_count"));//使用格式化数字的方式

            item.rating_avg = apkJson.optDouble("rating_avg");
            item.trans_pct = apkJson.optInt("trans_pct");
            item.inst_pct = apkJson.optInt("inst_pct");
            item.beforehand = apkJson.optBoolean("beforehand", false);
            item.rep_pkg = apkJson.optString("rep_pkg");

            // Only cache type 8 reads the storage_files array; other types leave it unset.
            if (cacheType == 8) {
                item.storage_files = apkJson.optJSONArray("storage_files");
            }
            // Both status calls run before the filter, which reads item.state afterwards, so any
            // state they set takes part in the keep-or-drop decision.
            item.restoreApkStaus(context, extDownloadDir, cachedApkList);

            item.checkApkLocalStatus(context, item.packageName, item.versionCode, installedApkList, cachedApkList, cacheType);
            // An item is kept when it is not in state 2 or has a download URL, and is neither a
            // state-2 item in category "0" nor a state-0 item under a type isExcludedCategory
            // lists. So state 2 with empty apk_url is dropped; state 0 under type 6 is dropped;
            // state 0 under type 1 is kept. A missing cate_id reads as an empty string, so equals
            // never sees null.
            if (((item.state != 2) || !PhoneInfoHelper.isEmptyText(item.downloadUrl)) && (((item.cate_id.equals("0") && (item.state == 2)) || ((item.state == 0) && isExcludedCategory(cacheType))) == false)) {
                models.add(item);
            }
        }
    }

    /**
     * Cache types 5, 6, 8, 20 and 23 return true, which makes parseApkList drop their state-0
     * items; every other type returns false.
     */
    private static boolean isExcludedCategory(final int cacheType) {
        switch (cacheType) {
            case 5:
            case 6:
            case 8:
            case 20:
            case 23:
                return true;
            default:
                return false;
        }
    }


    /**
     * 解析游戏公会
     *
     * @param gameBBSInfo
     * @return
     */
    public synchronized static LaunGameBBSCacheInfo parseGameBBSCache(final String gameBBSInfo) {
        // Null text gives null; otherwise a model whose items are set only for a non-empty list,
        // and whose fields keep their defaults past a JSONException. Keys come from JsonKeys
        // rather than literals.
        LaunGameBBSCacheInfo cacheInfo = null;
        if (gameBBSInfo != null) {
            cacheInfo = new LaunGameBBSCacheInfo();
            try {
                final JSONObject json = new JSONObject(gameBBSInfo);
                cacheInfo.setTitle(json.optString(JsonKeys.title));
                final JSONArray list = json.optJSONArray(JsonKeys.list);
                if ((list != null) && (list.length() > 0)) {
                    final List<LaunGameBBSCacheInfo.ListInfo> items = new ArrayList<LaunGameBBSCacheInfo.ListInfo>();
                    final int len = list.length();
                    for (int i = 0; i < len; i++) {
                        final JSONObject itemJson = (JSONObject) list.get(i);
                        final LaunGameBBSCacheInfo.ListInfo item = new LaunGameBBSCacheInfo.ListInfo();
                        item.intro = itemJson.optString(JsonKeys.intro);
                        item.name = itemJson.optString(JsonKeys.name);
                        item.logoUrl = itemJson.optString(JsonKeys.logo);
                        item.url = itemJson.optString(JsonKeys.url);
                        items.add(item);
                    }
                    cacheInfo.setItems(items);
                }
            } catch (JSONException e) {
                LogHelper.logInfo("JSONException", "json to exception+" + e);
            }
        }
        return cacheInfo;
    }


    /**
     * 解析快捷通道的配置实体
     *
     * @param shortcutBean
     * @return
     */
    public synchronized static LaunShortCutBean parseShortCutBean(final String shortcutBean) {
        // Null text gives null; a parse failure returns the bean with the sections parsed so far.
        // Each of the three sections is parsed on its own, so one absent array leaves just that
        // section null.
        LaunShortCutBean bean = null;
        if (shortcutBean != null) {
            bean = new LaunShortCutBean();
            try {
                final JSONObject json = new JSONObject(shortcutBean);
                if (json != null) {
                    // The JSON versionCode value is stored in the bean's type field.
                    bean.type = json.optInt("versionCode");
                    final JSONArray itemsTop = json.optJSONArray("laun_create_icon_app");
                    final JSONArray itemsMiddle = json.optJSONArray("laun_create_icon_html");
                    final JSONArray itemsBottom = json.optJSONArray("laun_create_icon_function");
                    bean.topItems = parseShortCutList(itemsTop);
                    bean.middleItems = parseShortCutList(itemsMiddle);
                    bean.bottomItems = parseShortCutList(itemsBottom);
                }
            } catch (JSONException e) {
                LogHelper.logInfo("JSONException", "json to exception+" + e);
            }
        }
        return bean;
    }

    /**
     * 解析list
     *
     * @param itemsTop
     * @return
     * @throws JSONException
     */
    private static List<LaunShortCutBean.ListBeanInfo> parseShortCutList(final JSONArray itemsTop)
            throws JSONException {
        // Returns null, not an empty list, for an absent or empty array, so each section of the
        // bean needs a null check by its readers.
        List<LaunShortCutBean.ListBeanInfo> list = null;
        if ((itemsTop != null) && (itemsTop.length() > 0)) {
            list = new ArrayList<LaunShortCutBean.ListBeanInfo>();
            final int len = itemsTop.length();
            for (int i = 0; i < len; i++) {
                final JSONObject shortcutJson = (JSONObject) itemsTop.get(i);
                final LaunShortCutBean.ListBeanInfo info = new LaunShortCutBean.ListBeanInfo();
                info.on = shortcutJson.optBoolean("on");

                info.subTitle = shortcutJson.optString("subTitle");

                info.icon = shortcutJson.optString("icon");
                info.subDes = shortcutJson.optString("subDes");
                info.pkg = shortcutJson.optString("pkg");
                info.url = shortcutJson.optString("url");

                info.className = shortcutJson.optString("class_name");
                info.mtype = shortcutJson.optInt("mtype");
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 解析附近热门推荐分组，已安装或已有记录的应用不加入
     *
     * @param retInfo
     */
    public static List<LaunRecommendGroup> parseRecommendGroups(JSONObject retInfo, Context context) {
        // Returns null for null input, a non-zero error_no, an absent or empty data array, or a
        // JSONException; otherwise the groups in the order their header rows appear in the data.
        List<LaunRecommendGroup> items = null;
        LauncherStorage launStorage = LauncherStorage.getInstance(context);
        if (retInfo != null) {
            // A local cached list is used here, so this method leaves the static fields untouched.
            List<ApkModel> cachedApkList = ApkUninstallManager.getInstance(context).getGroups();
            try {
                final int errore = retInfo.optInt("error_no");
                if (errore == 0) {
                    final JSONObject result = retInfo.optJSONObject("result");
                    final JSONArray list = result.optJSONArray("data");
                    if ((list != null) && (list.length() > 0)) {
                        final List<String> groups = new ArrayList<>();
                        items = new ArrayList<>();
                        ArrayList<LaunNearbyHotBean> nearbyHots = null;
                        int size = list.length();
                        for (int i = 0; i < size; i++) {
                            final JSONObject json = list.getJSONObject(i);
                            int type = json.optInt("datatype");
                            final JSONObject itemdata = json.optJSONObject("itemdata");
                            // Rows of datatype 2 are group headers; every other row is an app that
                            // joins the most recently created group's list. A repeated title
                            // creates no group and does not switch lists, so for headers A, B, A
                            // the apps after the second A land in B.
                            if (type == 2) {
                                String title = itemdata.optString("title");
                                if (!groups.contains(title)) {
                                    nearbyHots = new ArrayList<>();
                                    items.add(new LaunRecommendGroup(i, title, nearbyHots));
                                    groups.add(title);
                                }
                            } else {
                                LaunNearbyHotBean hotItem = new LaunNearbyHotBean();
                                hotItem.getDataFromJson(itemdata, context, cachedApkList);
                                hotItem.restoreApkStaus(context, StorageDirs.getDownloadDir(context), cachedApkList);

                                boolean isAppInstalled = AppUtils.isPackageInstalled(context, hotItem.packageName);
                                // An app is listed only when it is not installed and
                                // LauncherStorage holds no timestamp for it, shown by -1; app rows
                                // before the first header are dropped because nearbyHots is still
                                // null.
                                if (!isAppInstalled && launStorage.getTimestamp(hotItem.packageName) == -1L) {
                                    if (nearbyHots != null) {
                                        nearbyHots.add(hotItem);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    final String errorMsg = retInfo.optString("message");
                    LogHelper.logInfo(logTag, logTag + ":errorMsg" + errorMsg);
                    items = null;
                }
            } catch (JSONException ex) {
                LogHelper.logInfo(logTag, logTag + ":jsonException====" + ex);
                items = null;
            }
        }
        return items;
    }

    /**
     * 解析apkList
     *
     * @param apkList
     * @return
     * @throws JSONException
     */
    public synchronized static List<LaunApkModel> parseApkListResult(Context context, final String apkList, int type) throws JSONException {
        // Returns null for null text and an empty list when list is absent or empty; text that is
        // not a JSON object throws. Refreshes the static APK lists under the class lock before
        // parseApkList reads them, as parseAppListCache does.
        ArrayList<LaunApkModel> items = null;
        if (apkList != null) {
            items = new ArrayList<LaunApkModel>();
            installedApkList = ApkInstalledManager.getInstance(context).getInstallList();
            cachedApkList = ApkUninstallManager.getInstance(context).getGroups();
            final JSONObject json = new JSONObject(apkList);
            final JSONArray list = json.optJSONArray("list");
            if ((list != null) && (list.length() > 0)) {
                parseApkList(context, type, list, items);
            }
        }
        return items;
    }

    /**
     * 解析 下载apk的信息
     *
     * @param httpData
     * @return
     */
    public static LaunDlApkInfo parseDownloadApkInfo(String httpData) throws JSONException {
        // Returns null unless success is true; text that is not a JSON object throws
        // JSONException.
        LaunDlApkInfo launDlApkInfo = null;
        JSONObject jsonObject = new JSONObject(httpData);
        Boolean flag = jsonObject.optBoolean("success");
        if (flag) {
            launDlApkInfo = new LaunDlApkInfo();
            // This model is replaced on the next assignment by the one parsed from apkinfo, whose
            // title is then set from the same object's title key.
            launDlApkInfo.baseFileModel = new BaseFileModel(FileInfo.Type.APP);
            JSONObject apkinfo = jsonObject.optJSONObject("apkinfo");
            launDlApkInfo.baseFileModel = parseBaseFileModel(apkinfo);
            String title = apkinfo.optString("title");
            launDlApkInfo.baseFileModel.title = title;
            JSONObject iconinfo = jsonObject.optJSONObject("iconinfo");
            // parseIconInfo returns null when iconinfo is absent, leaving the result's iconinfo
            // null.
            launDlApkInfo.iconinfo = parseIconInfo(iconinfo);
        }
        return launDlApkInfo;
    }

    /**
     * 解析应用信息列表
     *
     * @param jsonObject
     * @return
     */
    public static List<BaseFileModel> parseAppModelList(JSONObject jsonObject) {
        // Returns an empty list, never null, when code is not 1; with code 1 each data entry
        // becomes an APP model. The download URL key is spelled downLoad_url here, unlike apk_url
        // in parseApkList.
        List<BaseFileModel> models = new ArrayList<>();
        int code = jsonObject.optInt("code");
        if (code == 1) {
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject appJson = data.optJSONObject(i);
                String pkg_name = appJson.optString("pkg_name");
                String downLoad_url = appJson.optString("downLoad_url");
                String app_name = appJson.optString("app_name");
                String apk_ver_name = appJson.optString("apk_ver_name");
                int apk_ver_code = appJson.optInt("apk_ver_code");
                String icon_url = appJson.optString("icon_url");
                long apk_size = appJson.optLong("apk_size");

                BaseFileModel model = new BaseFileModel(FileInfo.Type.APP);
                model.packageName = pkg_name;
                model.versionCode = apk_ver_code;
                model.setSize(apk_size);
                model.iconUrl = icon_url;
                model.downloadUrl = downLoad_url;
                model.versionName = apk_ver_name;
                model.title = app_name;

                models.add(model);
            }
        }
        return models;
    }

    /**
     * 解析iconInfo
     *
     * @param iconinfo
     * @return
     */
    private static LaunDlApkItem parseIconInfo(JSONObject iconinfo) {
        // Builds the item around a fresh LaunDlApkInfo that is not itself returned; only its
        // iconinfo comes back, and null input gives null.
        LaunDlApkItem launDlApkItem = null;
        if (iconinfo == null) {
            launDlApkItem = null;
        } else {
            LaunDlApkInfo launDlApkInfo = new LaunDlApkInfo();
            launDlApkInfo.iconinfo = new LaunDlApkItem(launDlApkInfo);
            int id = iconinfo.optInt("id");
            String pkgName = iconinfo.optString("pkgName");
            String name = iconinfo.optString("name");
            String deskTopIcon = iconinfo.optString("deskTopIcon");
            String backGroudImg = iconinfo.optString("backGroudImg");
            String desc = iconinfo.optString("desc");

            launDlApkInfo.iconinfo.status = id;
            launDlApkInfo.iconinfo.appName = pkgName;
            launDlApkInfo.iconinfo.packageName = name;
            launDlApkInfo.iconinfo.versionName = deskTopIcon;
            launDlApkInfo.iconinfo.downloadUrl = backGroudImg;
            launDlApkInfo.iconinfo.savePath = desc;

            launDlApkItem = launDlApkInfo.iconinfo;
        }
        return launDlApkItem;
    }

    /**
     * 解析md5列表
     *
     * @param data
     */
    public static ArrayList<BaseFileModel> parseApkMd5List(String data) throws JSONException {
        // Returns null when success is false or absent and throws when data is not a JSON object;
        // each list entry is built by parseBaseFileModel and then given its md5, signature md5,
        // org, channel and pre-download flag.
        final JSONObject json = new JSONObject(data);
        final Boolean success = json.optBoolean("success");
        ArrayList<BaseFileModel> arrayList = null;
        if (!success) return arrayList;
        arrayList = new ArrayList<>();
        final JSONArray list = json.optJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject apkJson = list.optJSONObject(i);
            String md5 = apkJson.optString("apkMd5");
            String signMd5 = apkJson.optString("signMd5");
            int org = apkJson.optInt("apkOrg");
            int chanId = apkJson.optInt("chanId");
            Boolean isPreDl = apkJson.optBoolean("isPreDl");
            BaseFileModel model = parseBaseFileModel(apkJson);
            model.md5 = md5;
            model.signMd5 = signMd5;
            model.org = org;
            model.chanId = chanId;
            model.beforehand = isPreDl;
            arrayList.add(model);
        }
        return arrayList;
    }

    /**
     * 根据jsonObject生成一个BaseFileModel
     *
     * @param jsonObject
     * @return
     */
    private static BaseFileModel parseBaseFileModel(JSONObject jsonObject) {
        // Returns null for null input. appName fills both appName and title, so a caller that
        // later overwrites title, such as parseDownloadApkInfo, changes only the title.
        BaseFileModel baseFileModel = null;
        if (jsonObject == null) return baseFileModel;
        baseFileModel = new BaseFileModel(FileInfo.Type.APP);
        int id = jsonObject.optInt("id");
        int downCount = jsonObject.optInt("downCount");
        String pkgName = jsonObject.optString("pkgName");
        String appName = jsonObject.optString("appName");
        String apkUrl = jsonObject.optString("apkUrl");
        String iconUrl = jsonObject.optString("iconUrl");
        String verName = jsonObject.optString("verName");
        int verCode = jsonObject.optInt("verCode");
        long size = jsonObject.optLong("size");
        String intro = jsonObject.optString("intro");

        baseFileModel._id = id;
        baseFileModel.downCount = downCount;
        baseFileModel.packageName = pkgName;
        baseFileModel.appName = appName;
        baseFileModel.downloadUrl = apkUrl;
        baseFileModel.iconUrl = iconUrl;
        baseFileModel.versionName = verName;
        baseFileModel.versionCode = verCode;
        baseFileModel.setSize(size);
        baseFileModel.intro = intro;
        baseFileModel.title = appName;

        return baseFileModel;
    }


    /**
     * 解析cardView的配置信息
     *
     * @param tipsString
     * @return
     * @throws JSONException
     */
    public static ArrayList<TidyCardInfo> parseTidyCards(String tipsString) throws JSONException {
        // Returns an empty list when success is false. Every listed key is read with a get method,
        // so one kept entry missing any of them, or holding a non-numeric value for an int, throws
        // JSONException and discards the whole list.
        ArrayList<TidyCardInfo> tidyList = new ArrayList<>();
        JSONObject jsObj = new JSONObject(tipsString);
        Boolean success = jsObj.optBoolean("success");
        if (success) {
            JSONArray list = jsObj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject jObj = (JSONObject) list.get(i);
                int on = jObj.getInt("on");
                // Only entries with on equal to 1 are kept; for an entry with on 0 the other keys
                // are never read, so they may be missing there.
                if (on != 1) {
                    continue;
                }
                int cycle = jObj.getInt("cycle");
                int squenceno = jObj.getInt("squenceno");
                int flag = jObj.getInt("flag");
                String url = jObj.getString("url");
                String icon = jObj.getString("icon");
                String subTitle = jObj.getString("subTitle");
                String optTitle = jObj.getString("optTitle");
                String subTitleColor = jObj.getString("subTitleColor");
                String optTitleCorlor = jObj.getString("optTitleCorlor");
                TidyCardInfo info = new TidyCardInfo(FileInfo.Type.APP);
                info.setCycle(cycle);
                // squenceno becomes the card's sort value.
                info.setSort(squenceno);
                info.setFlag(flag);
                info.setUrl(url);
                info.setIcon(icon);
                info.setSubTitle(subTitle);
                info.setOptTitle(optTitle);
                info.setSubTitleColor(subTitleColor);
                info.setOptTitleCorlor(optTitleCorlor);
                tidyList.add(info);
            }
        }
        LogHelper.logInfo(logTag, "list" + tidyList.toString());
        return tidyList;
    }

    /**
     * 解析卡片分组数据
     *
     * @param groupsString
     * @throws JSONException
     */
    public static ArrayList<TidyCardGroup> parseAppCardGroups(String groupsString) throws JSONException {
        // Returns null when success is false; otherwise up to two groups, the app group first and
        // then the tools group, each added only when it has cards.
        JSONObject jsObj = new JSONObject(groupsString);
        Boolean success = jsObj.optBoolean("success");
        if (!success) {
            return null;
        }
        // The app object with its list and textColor, and later the fun object with its list, are
        // read without null checks, so a successful reply is expected to contain all of them.
        JSONObject apk = jsObj.optJSONObject("app");
        ArrayList<TidyCardGroup> tidyGroupsList = new ArrayList<>();
        JSONArray items = apk.optJSONArray("list");
        JSONObject textColor = apk.optJSONObject("textColor");
        String title_color = textColor.optString("title_color");
        String intro_color = textColor.optString("intro_color");
        ArrayList<TidyCardInfo> cardList = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String pkg_name = item.optString("pkg_name");
            String appName = item.optString("app_name");
            item.optString("cate_name");
            int downCount = item.optInt("down_count");
            String apkUrl = item.optString("apk_url");
            String iconUrl = item.optString("icon_url");
            String md5 = item.optString("apk_md5");
            String verName = item.optString("apk_ver_name");
            int versionCode = item.optInt("apk_ver_code");
            long size = item.optLong("apk_size");
            String intro = item.optString("intro");
            Boolean isPreDl = item.optBoolean("beforehand");
            TidyCardInfo cardInfo = new TidyCardInfo(FileInfo.Type.APP);

            cardInfo.md5 = md5;
            // signMd5 takes the APK md5 as well; no separate signature key is read for these
            // cards.
            cardInfo.signMd5 = md5;
            cardInfo.beforehand = isPreDl;

            cardInfo.packageName = pkg_name;
            cardInfo.appName = appName;
            cardInfo.downCount = downCount;
            cardInfo.downloadUrl = apkUrl;
            cardInfo.iconUrl = iconUrl;
            cardInfo.versionCode = versionCode;
            cardInfo.setSize(size);
            cardInfo.intro = intro;

            // Colors come from the shared textColor object, intro_color for subtitles and
            // title_color for titles, and are the same for every card.
            cardInfo.setSubTitleColor(intro_color);
            cardInfo.setOptTitleCorlor(title_color);

            cardInfo.versionName = verName;
            cardInfo.setOptTitle(appName);
            cardInfo.setSubTitle(intro);
            cardInfo.setIcon(iconUrl);

            // Flag 1004 is the default; three specific package names override it with 1002, 1001
            // and 1003 in the order checked below, so a card for any other package keeps 1004.
            cardInfo.setFlag(1004);

            if (pkg_name != null) {
                if (pkg_name.equals("com.cx.huanji")) {
                    cardInfo.setFlag(1002);
                } else if (pkg_name.equals("com.cx.discountbuy")) {
                    cardInfo.setFlag(1001);
                } else if (pkg_name.equals("com.cx.photo")) {
                    cardInfo.setFlag(1003);
                }
            }

            cardList.add(cardInfo);
        }
        TidyCardGroup proGroup = new TidyCardGroup();
        // proGroup is built every time but added only when at least one app card exists; its title
        // is a fixed string.
        if (cardList != null && !cardList.isEmpty()) {
            proGroup.setTitle("体验完整版");
            proGroup.setCards(cardList);
            tidyGroupsList.add(proGroup);
        }
        LogHelper.logInfo(logTag, "mApkProDlList" + tidyGroupsList.toString());

        JSONObject fun = jsObj.optJSONObject("fun");
        JSONArray tidyCardsJson = fun.optJSONArray("list");
        ArrayList<TidyCardInfo> tidyCard = new ArrayList<>();
        // The fun list goes through the same strict get-based parsing and on-equals-1 filter as
        // parseTidyCards, so a missing key here throws and the app group already built is lost
        // with it.
        for (int j = 0; j < tidyCardsJson.length(); j++) {
            JSONObject jObj = (JSONObject) tidyCardsJson.get(j);
            int on = jObj.getInt("on");
            if (on != 1) {
                continue;
            }
            int cycle = jObj.getInt("cycle");
            int squenceno = jObj.getInt("squenceno");
            int flag = jObj.getInt("flag");
            String url = jObj.getString("url");
            String icon = jObj.getString("icon");
            String subTitle = jObj.getString("subTitle");
            String optTitle = jObj.getString("optTitle");
            String subTitleColor = jObj.getString("subTitleColor");
            String optTitleCorlor = jObj.getString("optTitleCorlor");
            TidyCardInfo info = new TidyCardInfo(FileInfo.Type.APP);
            info.setCycle(cycle);
            info.setSort(squenceno);
            info.setFlag(flag);
            info.setUrl(url);
            info.setIcon(icon);
            info.setSubTitle(subTitle);
            info.setOptTitle(optTitle);
            info.setSubTitleColor(subTitleColor);
            info.setOptTitleCorlor(optTitleCorlor);
            tidyCard.add(info);
        }
        if (tidyCard != null && !tidyCard.isEmpty()) {
            TidyCardGroup toolsGroup = new TidyCardGroup();
            toolsGroup.setTitle("高级工具");
            toolsGroup.setCards(tidyCard);
            tidyGroupsList.add(toolsGroup);
        }
        LogHelper.logInfo(logTag, "mApkProDlList" + tidyGroupsList.toString());
        return tidyGroupsList;
    }
}
