/*
 * Volley callback for one request to ApkNetworkUtil: it decodes the JSON reply according to
 * requestType and hands the parsed models, usually together with the models list given at
 * construction, to the matching listener list on ApkNetworkUtil. Both the success and the error
 * path first decrement the util's pendingRequests counter. Every listener list holds weak
 * references and is iterated under its own lock, so collected listeners are skipped. Every entry
 * is built by parseApkModel, which supplies defaults for absent keys.
 */
package com.cx.module.data.apk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.base.util.JsonArrayParser;
import com.cx.module.data.ApkStorageManager;
import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;
import com.cx.module.data.model.AppDataModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses server responses and notifies the listeners registered for the request type.
class ApkResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Supplies the context and every listener list this handler notifies.
     */
    final ApkNetworkUtil networkUtil;
    /**
     * Picks the parser in onResponse: 1 parseCategoryResponse, 2 parseAppList, 3 parseUpdateData,
     * 4 parseTidyRecommend, 5 parseTodoData, 6 parseRecommendList, 7 parseSimpleList; it also
     * picks which listeners hear of errors.
     */
    private int requestType;
    /**
     * Passed unchanged as the second argument to listeners, except the item and list callbacks of
     * types 6 and 7, which get only the parsed list.
     */
    private final List<ApkModel> models;

    public ApkResponseHandler(ApkNetworkUtil networkUtil, List models, int requestType) {
        this.requestType = 0;
        this.networkUtil = networkUtil;
        this.models = models;
        this.requestType = requestType;
    }

    /**
     * A null array gives an empty list, never null; a non-object element throws JSONException to
     * the caller.
     */
    private ArrayList<ApkModel> parseApkList(JSONArray array) throws JSONException {
        ArrayList<ApkModel> list = new ArrayList();
        if (array != null) {
            int length = array.length();

            for(int i = 0; i < length; ++i) {
                list.add(this.parseApkModel(array.getJSONObject(i)));
            }
        }

        return list;
    }

    private ArrayList<ApkGroup> parseCategories(JSONArray array) throws JSONException {
        // A null or empty array yields null rather than an empty list, and that null is passed on
        // to the observers.
        if (array != null && array.length() != 0) {
            ArrayList<ApkGroup> groups = new ArrayList();

            for(int i = 0; i < array.length(); ++i) {
                ArrayList<ApkModel> list = new ArrayList();
                JSONObject o = array.getJSONObject(i);
                // A missing cate_id becomes 0, but a missing cate_name or list throws and aborts
                // the whole parse.
                int type = o.optInt("cate_id");
                String name = o.getString("cate_name");
                ApkGroup group = new ApkGroup(type, name);
                JSONArray arr = o.getJSONArray("list");
                List<ApkModel> installed = ApkInstalledManager.getInstance(this.networkUtil.context).getInstallList();

                for(int j = 0; j < arr.length(); ++j) {
                    ApkModel model = this.parseApkModel(arr.getJSONObject(j));
                    // The state-based flag from parseApkModel is discarded here; installation is
                    // decided only by matching package names in the local installed list.
                    model.setInstalled(false);

                    for (ApkModel installedModel : installed) {
                        if (installedModel.getPackageName().equals(model.getPackageName())) {
                            model.setInstalled(true);
                        }
                    }

                    // Every model in the group carries its category id, e.g. cate_id 7 gives
                    // groupId 7 for each entry.
                    model.setGroupId(type);
                    list.add(model);
                }

                group.setApks(list);
                groups.add(group);
            }

            return groups;
        } else {
            return null;
        }
    }

    /**
     * Builds a flat model list from the list key and passes it to pair listeners such as
     * ApkNetworkProxy.onPair; a missing list key is logged and no listener is called.
     */
    private void parseTidyRecommend(JSONObject json) {
        ArrayList<ApkModel> models = new ArrayList();

        try {
            JSONArray array = json.getJSONArray("list");

            for(int i = 0; i < array.length(); ++i) {
                JSONObject o = array.optJSONObject(i);
                models.add(this.parseApkModel(o));
            }

            // Listeners run synchronously on the thread delivering this response, while the pair
            // list's lock is held.
            synchronized (this.networkUtil.pairListeners) {
                for (WeakReference reference : this.networkUtil.pairListeners) {
                    ApkPairListener listener = (ApkPairListener) reference.get();
                    if (listener != null) {
                        listener.onPair(models, this.models);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logError("ApkNetworkUtil", "parseTidyRecommand error.");
        }

    }

    /**
     * Each element becomes an AppDataModel wrapping its ApkModel plus its data and storage file
     * lists; the results go to appDataListeners.
     */
    private void parseUpdateData(JSONObject json) {
        ArrayList<AppDataModel> models = new ArrayList();

        try {
            JSONArray array = json.getJSONArray("list");

            for(int i = 0; i < array.length(); ++i) {
                JSONObject o = array.optJSONObject(i);
                models.add(this.parseAppData(o));
            }

            synchronized (this.networkUtil.appDataListeners) {
                for (WeakReference reference : this.networkUtil.appDataListeners) {
                    ApkAppListener listener = (ApkAppListener) reference.get();
                    if (listener != null) {
                        listener.onAppData(models, this.models);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logError("ApkNetworkUtil", "parseUpdateData error.");
        }

    }

    /**
     * Same flat parse as parseTidyRecommend, but results reach dataObservers through
     * onUpdateResult.
     */
    private void parseAppList(JSONObject json) {
        ArrayList<ApkModel> list = new ArrayList();

        try {
            JSONArray array = json.getJSONArray("list");

            for(int i = 0; i < array.length(); ++i) {
                JSONObject o = array.optJSONObject(i);
                list.add(this.parseApkModel(o));
            }

            LogHelper.logInfo("ApkNetworkUtil", "parseUpdateData---->" + list.size());
            synchronized (this.networkUtil.dataObservers) {
                for (WeakReference reference : this.networkUtil.dataObservers) {
                    ApkDataObserver listener = (ApkDataObserver) reference.get();
                    if (listener != null) {
                        listener.onUpdateResult(list, this.models);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logError("ApkNetworkUtil", "parseUpdateData error.");
        }

    }

    /**
     * The cates array is mandatory: without it the JSONException is logged and no observer hears
     * of the response.
     */
    private void parseCategoryResponse(JSONObject json) {
        try {
            ArrayList<ApkGroup> result = parseCategories(json.getJSONArray("cates"));
            synchronized (this.networkUtil.dataObservers) {
                for (WeakReference reference : this.networkUtil.dataObservers) {
                    ApkDataObserver listener = (ApkDataObserver) reference.get();
                    if (listener != null) {
                        listener.onGroupResult(result, this.models);
                    }
                }
            }
        } catch (JSONException e) {
            LogHelper.logThrowable("ApkNetworkUtil", "parse json data occur Exception...e = " + e, null);
        }
    }

    private void parseTodoData(JSONObject json) {
        ArrayList<ApkGroup> groups = new ArrayList();

        try {
            ArrayList<ApkModel> todoModels = parseApkList(json.getJSONArray("todo_list"));
            if(todoModels != null) {
                groups.add(new ApkGroup(0, this.networkUtil.context.getString(ApkStorageManager.uninstalled_app_title), todoModels));
            }

            ArrayList<ApkModel> needModels = parseApkList(json.getJSONArray("need_list"));
            if(needModels != null && needModels.size() > 0) {
                groups.add(new ApkGroup(1, this.networkUtil.context.getString(ApkStorageManager.need_app_title), needModels));
            }

            synchronized (this.networkUtil.requestCallbacks) {
                for (WeakReference reference : this.networkUtil.requestCallbacks) {
                    ApkRequestCallback listener = (ApkRequestCallback) reference.get();
                    if (listener != null) {
                        listener.onGroupLoaded(groups, this.models);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.logError("ApkNetworkUtil", "parseTodoData error.");
            // Wraps the parse failure in a VolleyError so callbacks get the same onError call as
            // for a network failure.
            VolleyError error = new VolleyError(e);
            synchronized (this.networkUtil.requestCallbacks) {
                for (WeakReference reference : this.networkUtil.requestCallbacks) {
                    ApkRequestCallback listener = (ApkRequestCallback) reference.get();
                    if (listener != null) {
                        listener.onError(error, this.models);
                    }
                }
            }
        }

    }

    private void parseRecommendList(JSONObject json) {
        // optJSONArray leaves array null when list is absent, and parseApkList turns that into an
        // empty list, so listeners are still called.
        JSONArray array = json.optJSONArray("list");

        try {
            ArrayList<ApkModel> list = parseApkList(array);
            synchronized (this.networkUtil.itemsListeners) {
                for (WeakReference reference : this.networkUtil.itemsListeners) {
                    ApkItemsListener listener = (ApkItemsListener) reference.get();
                    if(listener != null) {
                        listener.onItems(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as parseRecommendList, but it notifies listCallbacks through onList.
     */
    private void parseSimpleList(JSONObject json) {
        JSONArray array = json.optJSONArray("list");

        try {
            ArrayList<ApkModel> list = parseApkList(array);
            synchronized (this.networkUtil.listCallbacks) {
                for (WeakReference reference : this.networkUtil.listCallbacks) {
                    ApkListCallback listener = (ApkListCallback) reference.get();
                    if(listener != null) {
                        listener.onList(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both file arrays are stored raw and are also parsed into string lists, but only when
     * non-empty; otherwise the parsed fields keep whatever AppDataModel's constructor gave them.
     */
    private AppDataModel parseAppData(JSONObject json) {
        ApkModel model = this.parseApkModel(json);
        JSONArray files = json.optJSONArray("storage_files");
        JSONArray dataFiles = json.optJSONArray("data_files");
        AppDataModel childModel = new AppDataModel(model.getPackageName());
        childModel.mSubDataList = dataFiles;
        if(dataFiles != null && dataFiles.length() > 0) {
            childModel.mSubDAList = JsonArrayParser.parseStringArray(dataFiles.toString());
        }
        childModel.mSubSdCardFiles = files;
        if(files != null && files.length() > 0) {
            childModel.mSubSDListFiles = JsonArrayParser.parseStringArray(files.toString());
        }

        childModel.apkModel = model;
        return childModel;
    }

    private ApkModel parseApkModel(JSONObject json) {
        // Absent keys fall back to the defaults given here; for example {"pkg_name":"a.b"} yields
        // label a.b, state -1 and so not installed, both version codes -1, and size 1.
        int state = json.optInt("state", -1);
        boolean upgradable = json.optBoolean("apk_update");
        String packageName = json.optString("pkg_name", "");
        String hiddenPackage = json.optString("rep_pkg", "");
        String label = json.optString("app_name", "");
        int versionCode = json.optInt("ver_code", -1);
        String desc = json.optString("intro");
        String iconUrl = json.optString("icon_url");
        String downloadUrl = json.optString("apk_url");
        String apkOrg = json.optString("apk_org", "0");
        String md5 = json.optString("apk_md5", "");
        long size = json.optLong("apk_size", -1L);
        String versionName = json.optString("apk_ver_name");
        int newVerCode = json.optInt("apk_ver_code", -1);
        String signMd5 = json.optString("sign_md5", "");
        int downloadCount = json.optInt("down_count", 34610000);
        float rating = (float)json.optDouble("rating_avg", 4.0D);
        int transPercent = json.optInt("trans_pct", 0);
        int installPercent = json.optInt("inst_pct", 0);
        boolean isGame = json.optBoolean("game", false);
        JSONArray storageFiles = json.optJSONArray("storage_files");
        String cateName = json.optString("cate_name");
        String cateId = json.optString("cate_id");
        boolean beforehand = json.optBoolean("beforehand");
        ApkModel model = new ApkModel();
        model.setServerState(state);
        // Server state 0 is the only value read as installed; any other value, including the -1
        // default, means not installed.
        if(state == 0) {
            model.setInstalled(true);
        } else {
            model.setInstalled(false);
        }

        model.setUpgradable(upgradable);
        model.setPackageName(packageName);
        model.setLabel(TextUtils.isEmpty(label)?packageName:label);
        model.setVersionCode(versionCode);
        model.setVersionName(versionName);
        model.setDescription(desc);
        model.setIconUrl(iconUrl);
        model.setDownloadUrl(downloadUrl);
        model.serverApkOrg = apkOrg;
        model.setMd5(md5);
        // A missing, zero or negative size is stored as 1.
        model.setSize(size <= 0L ? 1L : size);
        // The same apk_ver_name value fills both the version name and the new version name, while
        // ver_code and apk_ver_code stay separate.
        model.setNewVersionName(versionName);
        model.setNewVersionCode(newVerCode);
        model.setSignmd5(signMd5);
        model.setDownCount(downloadCount);
        model.setRating_avg(rating);
        model.setTransPercent(transPercent);
        model.setInstallPercent(installPercent);
        model.setGame(isGame);
        model.storage_files = storageFiles;
        model.cateName = cateName;
        model.cateID = cateId;
        model.beforehand = beforehand;
        model.rep_pkg = hiddenPackage;

        return model;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley leaves networkResponse null when no HTTP response arrived, for example on a
        // timeout, so the status is logged as null then.
        LogHelper.logError("ApkNetworkUtil", "onErrorResponse....RequestType---->" + this.requestType + " , error--->" + error + ",Response status--->" + (error.networkResponse == null?null:Integer.valueOf(error.networkResponse.statusCode)));
        // This is the stack where the VolleyError was created, not where the request was issued.
        StackTraceElement[] stackTrace = error.getStackTrace();
        int length = stackTrace.length;

        for(int i = 0; i < length; ++i) {
            StackTraceElement ste = stackTrace[i];
            LogHelper.logError("ApkNetworkUtil", "stackTraceElement:" + ste);
        }

        // Decremented here just as onResponse does on success, so the pending count drops however
        // the request ends.
        this.networkUtil.pendingRequests.decrementAndGet();
        // Types 4, 6 and 7 notify no listener on error; the failure is only logged.
        if(this.requestType == 2 || this.requestType == 1) {
            synchronized (this.networkUtil.dataObservers) {
                for (WeakReference reference : this.networkUtil.dataObservers) {
                    ApkDataObserver listener = (ApkDataObserver) reference.get();
                    if(listener != null) {
                        listener.onApkResult(this.requestType, this.models);
                    }
                }
            }
        }

        if(this.requestType == 3) {
            synchronized (this.networkUtil.appDataListeners) {
                for (WeakReference reference : this.networkUtil.appDataListeners) {
                    ApkAppListener listener = (ApkAppListener) reference.get();
                    if(listener != null) {
                        listener.onResult(this.requestType, this.models);
                    }
                }
            }
        }

        // Type 5 reports network errors through the same onError callback that parseTodoData uses
        // for bad JSON.
        if(this.requestType == 5) {
            synchronized (this.networkUtil.requestCallbacks) {
                for (WeakReference reference : this.networkUtil.requestCallbacks) {
                    ApkRequestCallback listener = (ApkRequestCallback) reference.get();
                    if(listener != null) {
                        listener.onError(error, this.models);
                    }
                }
            }
        }

    }

    @Override
    public void onResponse(JSONObject json) {
        LogHelper.logInfo("ApkNetworkUtil", "onResponse...RequestType---->" + this.requestType + ",responseJson=" + json);

        try {
            // Decremented before parsing, so the count drops even if a parser throws.
            this.networkUtil.pendingRequests.decrementAndGet();
            // Dispatch to the parser matching the request type.
            if(this.requestType == 1) {
                this.parseCategoryResponse(json);
            } else  if(this.requestType == 2) {
                this.parseAppList(json);
            } else if(this.requestType == 3) {
                this.parseUpdateData(json);
            } else if(this.requestType == 4) {
                this.parseTidyRecommend(json);
            } else if(this.requestType == 5) {
                this.parseTodoData(json);
            } else if(this.requestType == 6) {
                this.parseRecommendList(json);
            } else if(this.requestType == 7) {
                this.parseSimpleList(json);
            }
        } catch (Exception e) {
            // An exception from any parser ends here and is only printed, so no listener hears of
            // it.
            e.printStackTrace();
        }

    }
}
