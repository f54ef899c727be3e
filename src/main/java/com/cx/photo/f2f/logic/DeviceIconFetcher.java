/*
 * Asks a remote device service for the icon URL that matches this phone's brand and model, then
 * queues a download of that icon to the path it was given. The request body is a DeviceIconReq
 * holding one DeviceCache, turned into JSON and posted as a form field. Only the first entry of
 * the reply's "list" array is read, and its URL goes through PhotoShareService.createImageModel
 * into the shared DownloadManager. Exceptions inside run are caught and printed, so the thread
 * that runs it never sees them.
 */
package com.cx.photo.f2f.logic;

import com.cx.base.CXApplication;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.module.huanji.hjclient.net.HttpClientUtil;
import com.cx.module.huanji.hjclient.net.HttpRequestBean;
import com.cx.photo.f2f.logic.domain.DeviceCache;
import com.cx.photo.f2f.logic.domain.DeviceIconReq;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceIconFetcher implements Runnable {

    final PhotoShareService service;
    /**
     * Target file path handed to DownloadTask; PhotoShareService passes <F2F icon
     * dir>/<Build.MODEL>.png here.
     */
    final String iconKey;

    DeviceIconFetcher(PhotoShareService outer, String imagePath) {
        this.service = outer;
        this.iconKey = imagePath;
    }

    @Override
    public void run() {
        try {
            String url = " http://device-service.example/phone/inquire/";
            Map<String, String> datas = new HashMap<String, String>();
            // The app's package name goes in the "pkg" field next to the JSON body.
            datas.put("pkg", CXApplication.appContext.getPackageName());
            DeviceIconReq req = new DeviceIconReq();
            DeviceCache cache = new DeviceCache();
            cache.brand = android.os.Build.BRAND;
            cache.model = android.os.Build.MODEL;
            // The list holds exactly one entry, for this phone, so the reply is read only at index
            // 0.
            req.list.add(cache);
            datas.put("jsondata", req.toJson());
            HttpRequestBean request = new HttpRequestBean(datas);
            request.setHttpMethod(0);
            String result = HttpClientUtil.post(request, url);
            LogHelper.logInfo("devq-res-", "res- " + result);
            if (!PhoneInfoHelper.isEmptyText(result)) {
                String icon_url = null;
                JSONObject entry = null;
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray array = jo.getJSONArray("list");
                    // An empty or missing "list", or an entry without "icon_url", raises
                    // JSONException; the catch leaves icon_url null, so the log branch runs
                    // instead of a download.
                    entry = array.getJSONObject(0);
                    if (entry != null) {
                        icon_url = entry.getString("icon_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!PhoneInfoHelper.isEmptyText(icon_url)) {
                    // createImageModel builds its filePath from the same directory and model name
                    // as iconKey, so the model and the task point at the same file.
                    DownloadManager.getInstance(CXApplication.appContext).addOrResumeTask(new DownloadTask(service.createImageModel(icon_url), iconKey));
                } else {
                    LogHelper.logInfo("devq--", "DeviceIconReq is null ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
