/*
 * Singleton that sends the cloud photo album requests through one Volley queue and turns the
 * replies into listener callbacks and EventBus events. The group, sub-list and delete methods each
 * check their own AtomicBoolean so only one request of that kind is in flight; every request
 * method builds a URL or POST parameters and calls sendRequest with a numeric type (101, 111–117).
 * That type picks the branch in PhotoResponseListener and PhotoErrorListener, which parse the
 * reply with the helpers here and clear the flag again. Data callbacks go through a weak listener
 * reference and are posted to the main thread, while group-list parsing runs on a small thread
 * pool.
 */
package com.cx.module.photo.safebox;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.CloudJsonRequest;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人网盘管理类
 */
public class CloudPhotoManager {
	/**
	 * Also used as the log tag by the listener classes and PhotoGroupSyncTask.
	 */
	final String TAG = CloudPhotoManager.class.getSimpleName();
	/**
	 * Set by getInstance and cleared by release.
	 */
	private static CloudPhotoManager instance;
	Context context;
	private Handler mainHandler;

	private Map<String, List<ImagesModel>> groupImages;
	/**
	 * Rebuilt in place by parsePhotoGroups and emptied by clearGroups; the same list object is
	 * returned to PhotoGroupSyncTask and posted in events, so a later parse changes what earlier
	 * receivers hold.
	 */
	private List<BaseGroup> photoGroups;
	private RequestQueue requestQueue;
	private ExecutorService executor;

	/**
	 * In-flight flags, one per request kind: each is set before its request is queued and cleared
	 * by the response or error listener (or by PhotoGroupSyncTask for the group list), so a second
	 * call of a guarded kind is ignored while one runs.
	 */
	AtomicBoolean groupRequesting;
	public AtomicBoolean deleteGroupRunning;
	AtomicBoolean subListRequesting;
	public AtomicBoolean delSubListRunning;
	AtomicBoolean authRunning;
	AtomicBoolean verifyAreaRunning;
	AtomicBoolean photoLoginRunning;
	/**
	 * Holds the most recently passed data listener; each request that takes a listener replaces
	 * it, so a reply goes to whoever registered last, or nowhere once that listener is collected.
	 */
	WeakReference<PhotoDataListener> dataListener;
	private WeakReference<PhotoDeleteListener> deleteListener;
	/**
	 * Start time of the latest request, read only by PhotoResponseListener to log elapsed time;
	 * overlapping requests overwrite it.
	 */
	long requestStartTime;

	private CloudPhotoManager(Context context) {
		mainHandler = new Handler(Looper.getMainLooper());
		groupRequesting = new AtomicBoolean(false);
		deleteGroupRunning = new AtomicBoolean(false);
		subListRequesting = new AtomicBoolean(false);
		delSubListRunning = new AtomicBoolean(false);
		authRunning = new AtomicBoolean(false);
		verifyAreaRunning = new AtomicBoolean(false);
		photoLoginRunning = new AtomicBoolean(false);
		dataListener = null;
		photoGroups = null;
		// Keeps the application context, so the long-lived singleton does not hold on to the
		// caller's context.
		this.context = context.getApplicationContext();
		groupImages = new HashMap<String, List<ImagesModel>>();
		photoGroups = new ArrayList<BaseGroup>();
		requestQueue = Volley.newRequestQueue(this.context);
	}

	/**
	 * Only the first call, or the first after release, constructs the manager; the context passed
	 * on later calls is ignored.
	 */
	public static CloudPhotoManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CloudPhotoManager.class) {
				if (instance == null) {
					instance = new CloudPhotoManager(context);
				}
			}
		}
		return instance;
	}

	/** url中的参数必须经过Encode */
	private String encodeParam(String param) {
		// Returns the UTF-8 URL-encoded text, e.g. "my album" becomes "my+album"; on
		// UnsupportedEncodingException it returns null.
		String encodeName = null;
		try {
			encodeName = URLEncoder.encode(new String(param.getBytes("utf-8"), "UTF-8"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeName;
	}

	/**
	 * 根据Map创建对应的url 参数
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private String buildQueryUrl(String url, Map<String, String> params) {
		// Appends each map entry as a query parameter and returns only the decoded query string,
		// not the full URL; with the single "params" entry used here the result is "params="
		// followed by the JSON text.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		Uri u = builder.build();
		return u.getQuery();
	}

	void notifyDeleteStatus(final int errorType, final int requestType) {
		// Calls back on the current thread, not through the main handler, and does nothing if no
		// delete listener is set or it was collected. The arguments swap order: (code, type) here
		// becomes onDeleteResult(type, code).
		PhotoDeleteListener delete = deleteListener == null ? null : deleteListener.get();
		if (delete != null) {
			delete.onDeleteResult(requestType, errorType);
		}
	}

	/** GET when map is null, POST with the map as body otherwise */
	private void sendRequest(int type, String requestTag, Map<String, String> map) {
		// Both listeners carry the same type; the response listener keeps the error listener so an
		// illegal-login reply can be routed into the error path.
		PhotoErrorListener errorListener = new PhotoErrorListener(this, type);
		PhotoResponseListener responseListener = new PhotoResponseListener(this, type);
		responseListener.setErrorListener(errorListener);
		CloudJsonRequest request;
		if (map != null) {
			// requestTag holds the URL here; the built parameter string is passed as the third
			// constructor argument.
			String newUrl = buildQueryUrl(requestTag, map);
			request = new CloudJsonRequest(1, requestTag, newUrl, responseListener, errorListener);
		} else {
			request = new CloudJsonRequest(0, requestTag, null, responseListener, errorListener);
		}
		request.setContext(context);
		// 10 second timeout, zero retries and backoff multiplier 1, so a failure reaches the error
		// listener after a single attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1));
		// The tag comes from the numeric type rather than the URL, which is what lets
		// cancelRequest(type) find it.
		addRequest(request, getRequestTag(type));
	}

	private <T> void addRequest(Request<T> request, String requestTag) {
		request.setTag(requestTag);
		// Recreates the queue if release has stopped and dropped it while this instance is still
		// in use.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		requestQueue.add(request);
	}

	void postEvent(Type type, int code, String msg) {
		// Used by the group-list flow, whose outcomes go to EventBus subscribers instead of a
		// listener.
		ModuleEvent event = ModuleEventFactory.createTypeEventWithCode(type, code, msg);
		EventBus.getDefault().post(event);
	}

	void handleDeleteResult(String result, final int requestType) {
		try {
			JSONObject jobj = new JSONObject(result);
			LogHelper.logInfo(TAG, "handleDeleteResult==>" + result);
			// A 200 reply passes the server's "result" integer through (0 if absent); any other
			// code or a parse failure reports 801.
			int code = jobj.optInt("code");
			if (code == 200) {
				notifyDeleteStatus(jobj.optInt("result"), requestType);
			} else {
				notifyDeleteStatus(801, requestType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyDeleteStatus(801, requestType);
		}
	}

	void notifyDataStatus(WeakReference<PhotoDataListener> dataRef, Object... objects) {
		PhotoDataListener dataListener = dataRef == null ? null : dataRef.get();
		if (dataListener != null) {
			// objects must begin with the request type and the callback kind (1 status, 2 result);
			// PhotoStatusRunnable reads the rest, so notifyDataStatus(ref, 112, 1, 1002) becomes
			// onDataStatus(112, 1002) on the main thread.
			final int code = (Integer) objects[0];
			final int type = (Integer) objects[1];
			LogHelper.logInfo(TAG, "sendDataRequestStatus-->" + code);
			mainHandler.post(new PhotoStatusRunnable(this, type, dataListener, code, objects));
		}
	}

	/** 检测登入状态 */
	boolean checkIllegalLogin(JSONObject json) {
		try {
			// Only a "result" equal to Result.ILLEGAL_LOGGING counts: the user is logged out and
			// an ILLEGAL_LOGIN event is posted. A parse error is treated as a normal login.
			JSONObject jobj = new JSONObject(json.toString());
			int result = jobj.optInt("result");
			if (result == Result.ILLEGAL_LOGGING) {
				LoginManager.getInstance(context).logout();
				ModuleEvent event = ModuleEventFactory.createTypeEvent(Type.ILLEGAL_LOGIN);
				EventBus.getDefault().post(event);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	private String getRequestTag(int type) {
		// Must match the types used by the request methods and both listeners; an unknown type
		// gets the empty tag.
		if (type == 101) {
			return "request_photo_group";
		} else if (type == 111) {
			return "request_delete_photo_group";
		} else if (type == 112) {
			return "request_photo_sub_list";
		} else if (type == 113) {
			return "request_del_photo_sub_list";
		} else if (type == 114) {
			return "request_phone_auth_code";
		} else if (type == 115) {
			return "verify_phone_auto_code";
		} else if (type == 116) {
			return "request_verify_area_device";
		} else if (type == 117) {
			return "request_photo_login";
		}
		return "";
	}

	List<BaseGroup> parsePhotoGroups(String result) {
		try {
			JSONObject jobj = new JSONObject(result);
			int code = jobj.optInt("code");
			int photoNum = 0;
			// Only a 200 reply rebuilds the list; 204 and 403 just empty it, any other code leaves
			// the previous groups, and photoNum stays 0 unless the code is 200.
			if (code == 200) {
				photoGroups.clear();
				JSONObject dataObj = jobj.optJSONObject("data");
				// A 200 reply without "data", or a group without "images", throws; the catch then
				// clears groupRequesting, skips the photo count update and returns whatever was
				// built so far.
				JSONArray jarr = dataObj.optJSONArray("photos");
				if (jarr != null && jarr.length() > 0) {
					int groupNum = jarr.length();
					for (int i = 0; i < groupNum; i++) {
						JSONObject jo = jarr.optJSONObject(i);
						String groupName = jo.optString("photoName");
						long updateTime = jo.optLong("updateTime");
						LogHelper.logInfo(TAG, "<==>" + groupName + ",update:" + updateTime + ",now:" + System.currentTimeMillis());
						BaseGroup group = new BaseGroup();
						group.setPhotoList(new ArrayList<ImagesModel>());
						group.setGroupName(groupName);
						group.setUpload(false);
						group.setLastModifyTime(updateTime);
						JSONArray imageArr = jo.optJSONArray("images");
						int size = imageArr.length();
						for (int j = 0; j < size; j++) {
							JSONObject imageObj = imageArr.optJSONObject(j);
							ImagesModel model = new ImagesModel();
							String createTime = imageObj.optString("createTime");
							// createTime arrives as a string and must be numeric; a
							// NumberFormatException also ends parsing through the catch.
							model.data_added = Long.parseLong(createTime);
							model.thumbnailPath = imageObj.optString("previewUrl");
							model.setPath(imageObj.optString("realDownUrl"));
							model.setFileMd5(imageObj.optString("sourceMD5"));
							model.setSize(imageObj.optInt("fileLen"));
							if (imageObj.optInt("isSkipHead") == 1) {
								model.setSkipHead(true);
							} else {
								model.setSkipHead(false);
							}
							model.setGroup(groupName);
							// The file name is the text after the last slash, e.g. ".../img/a.jpg"
							// gives "a.jpg"; a path without a slash is used whole.
							int startIndex = model.getPath().lastIndexOf("/");
							model.setFileName(model.getPath().substring(startIndex + 1));
							group.getPhotoList().add(model);
							// 只为相册设置封面地址,在图片头部
							if (j == 0) {
								// The id joins the group name and the first image's preview URL
								// with "-"; a group with no images gets no id or cover here.
								group.setGroupId(groupName + "-" + model.thumbnailPath);
								group.setConverUrl(model.thumbnailPath);
							}
						}
						photoNum += group.getPhotoList().size();
						photoGroups.add(group);
					}
				}
			} else if (code == 204) {
				// code==204,没有数据,清空photoGroups
				photoGroups.clear();
			} else if (code == 403) {
				// 该用户没有请求个人网盘图片的权限
				photoGroups.clear();
			}
			// Stores the total image count across all groups; non-200 replies store 0.
			CloudUtils.updatePhotoNum(context, photoNum, false);
		} catch (Exception e) {
			groupRequesting.set(false);
			e.printStackTrace();
		}
		return photoGroups;
	}

	/**
	 * For 114 a zero "result" delivers "uuidKey" as onDataResult(114, true, key) and a non-zero
	 * one becomes onDataStatus(114, result); for 115 the raw result integer goes to onDataResult.
	 * A non-200 code is sent as the status, and a parse failure as status 0.
	 */
	final void handleAuthResponse(String result, int requestType) {
		try {
			JSONObject jobj = new JSONObject(result);
			int code = jobj.optInt("code");
			if (code == 200) {
				int error = jobj.optInt("result");
				if (requestType == 114) {
					if (error != 0) {
						notifyDataStatus(dataListener, requestType, 1, error);
					} else {
						JSONObject dataObj = jobj.getJSONObject("data");
						String authKey = dataObj.optString("uuidKey");
						notifyDataStatus(dataListener, requestType, 2, true, authKey);
					}
				} else {
					notifyDataStatus(dataListener, requestType, 2, true, error);
				}
			} else {
				notifyDataStatus(dataListener, requestType, 1, code);
			}
		} catch (Exception e) {
			notifyDataStatus(dataListener, requestType, 1, 0);
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when code is not "200", on a JSONException, or when "data" is an empty array; a
	 * missing "data" leaves length at -1, so the loop is skipped and an empty list is returned.
	 */
	final ArrayList<ImagesModel> parseImageList(String response) {
		ArrayList<ImagesModel> images = null;
		try {
			JSONObject jobj = new JSONObject(response);
			if (jobj.opt("code").equals("200")) {
				JSONArray arr = jobj.optJSONArray("data");
				int length = -1;
				if (arr != null) {
					length = arr.length();
					if (length < 1) {
						return images;
					}
				}
				images = new ArrayList<ImagesModel>();
				for (int index = 0; index < length; index++) {
					JSONObject jo = arr.optJSONObject(index);
					ImagesModel model = new ImagesModel();
					model.data_added = Long.parseLong(jo.optString("createTime"));
					model.thumbnailPath = jo.optString("previewUrl");
					model.setSize(jo.optInt("fileLen"));
					model.setPath(jo.optString("realDownUrl")); // URL
					int start = model.getPath().lastIndexOf("/");
					model.setFileName(model.getPath().substring(start + 1));
					// Keeps the image's "uuid" in the note field.
					model.setNote(jo.optString("uuid"));
					model.setFileMd5(jo.optString("sourceMD5"));
					if (jo.optInt("isSkipHead") == 1) {
						model.setSkipHead(true);
					} else {
						model.setSkipHead(false);
					}
					LogHelper.logInfo(TAG, "Source md5:" + model.getFileMd5());
					images.add(model);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return images;
	}

	/**
	 * Created lazily with three threads; release shuts it down and the next call builds a new
	 * pool.
	 */
	final ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		return executor;
	}

	/**
	 * Outcomes go to EventBus as REQUEST_CLOUD_PHOTO_LIST events, not to a listener; code 1002 is
	 * posted when cloud use is not allowed or no token is stored.
	 */
	public void requestPhotoGroups() {
		if (!groupRequesting.get()) {
			String token = CloudUtils.getUserToken(context);
			if (!CloudUtils.canUseCloud(context) || PhoneInfoHelper.isEmptyText(token)) {
				postEvent(Type.REQUEST_CLOUD_PHOTO_LIST, 1002, "");
				LogHelper.logInfo(TAG, "requestPhotoGroup==>" + PhoneInfoHelper.isEmptyText(token));
				return;
			}
			requestStartTime = System.currentTimeMillis();
			// Set before sending; PhotoGroupSyncTask or the error listener clears it, and a call
			// while it is set only logs.
			groupRequesting.set(true);
			StringBuilder requestBuilder = new StringBuilder();
			requestBuilder.append("https://api.example/cloud/api/V1.0/");
			requestBuilder.append("backup/getPhoto/");
			requestBuilder.append("?user_token=" + token);
			LogHelper.logInfo(TAG, "requestPhotoGroup==>" + requestBuilder.toString().replace(token, "***"));
			sendRequest(101, requestBuilder.toString(), null);
		} else {
			LogHelper.logInfo(TAG, "Current exist photo group request!");
		}
	}

	/**
	 * Cancels every queued request whose tag matches this type's tag.
	 */
	public void cancelRequest(int type) {
		if (requestQueue != null) {
			LogHelper.logInfo(TAG, "Cancel volley request type:" + getRequestTag(type));
			requestQueue.cancelAll(getRequestTag(type));
		}
	}

	public void requestPhotoSubList(String photoName, PhotoDataListener dataListener) {
		if (!subListRequesting.get()) {
			// The listener is stored before the token check, so it also receives the 1002 status,
			// through the main thread.
			this.dataListener = new WeakReference<PhotoDataListener>(dataListener);
			String token = CloudUtils.getUserToken(context);
			if (PhoneInfoHelper.isEmptyText(token)) {
				notifyDataStatus(this.dataListener, 112, 1, 1002);
				LogHelper.logInfo(TAG, "requestPhotoGroupSubList==>" + token);
				return;
			}
			requestStartTime = System.currentTimeMillis();
			subListRequesting.set(true);
			StringBuilder requestBuilder = new StringBuilder();
			requestBuilder.append("https://api.example/cloud/api/V1.0/");
			requestBuilder.append("backup/getPhotoImgs/");
			requestBuilder.append("?user_token=" + token);
			// The album name goes through encodeParam; the token is appended as is.
			requestBuilder.append("&photoName=" + encodeParam(photoName));
			sendRequest(112, requestBuilder.toString(), null);
			LogHelper.logInfo(TAG, "requestPhotoGroupSubList==>" + requestBuilder.toString().replace(token, "***"));
		} else {
			LogHelper.logInfo(TAG, "Current exist photo group sub list request!");
		}
	}

	/**
	 * @param smsMark
	 *            是否短信发送
	 **/
	public void requestAuthCode(String phoneNumber, String smsMark, PhotoDataListener dataListener) {
		// No in-flight check guards this call; each call queues a new type-114 request and
		// replaces the data listener.
		this.dataListener = new WeakReference<PhotoDataListener>(dataListener);
		authRunning.set(true);
		String url = "https://api.example/cloud/api/V1.0/" + "photo/bank/getauthcode/";
		String phoneStr = "?mobileNumber=" + phoneNumber;
		String smsStr = "&smsSmark=" + smsMark;
		url = url + phoneStr + smsStr;
		sendRequest(114, url, null);
	}

	/**
	 * 根据图片信息删除图片
	 */
	public void deleteImages(String photoName, String[] uuids, PhotoDeleteListener deleter) {
		// A call while a delete is running is dropped without any callback.
		if (!delSubListRunning.get()) {
			deleteListener = new WeakReference<PhotoDeleteListener>(deleter);
			String token = CloudUtils.getUserToken(context);
			// Null or empty uuids and a missing token report 1002 at once, on the calling thread.
			if (uuids == null || uuids.length == 0 || PhoneInfoHelper.isEmptyText(token)) {
				notifyDeleteStatus(1002, 113);
				return;
			}
			delSubListRunning.set(true);
			Map<String, String> map = new HashMap<String, String>();
			try {
				JSONObject jobjPost = new JSONObject();
				JSONArray array = new JSONArray();
				int length = uuids.length;
				for (int i = 0; i < length; i++) {
					array.put(uuids[i]);
				}
				jobjPost.put("user_token", token);
				jobjPost.put("photoName", encodeParam(photoName));
				// uuids go as a JSON array serialized to a string inside the object, e.g.
				// {"uuids":"[\"a\",\"b\"]"}, with the encoded photoName beside them; the whole
				// object becomes the single "params" field.
				jobjPost.put("uuids", array.toString());
				map.put("params", jobjPost.toString());
				LogHelper.logInfo(TAG, "requestDelPhotoSubList==>" + jobjPost.toString().replace(token, "***"));
				sendRequest(113, "https://api.example/cloud/api/V1.0/" + "backup/deleteImg/", map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 删除相册文件夹 */
	public void deletePhotoGroups(List<BaseGroup> groups, PhotoDeleteListener deleter) {
		if (!deleteGroupRunning.get()) {
			deleteListener = new WeakReference<PhotoDeleteListener>(deleter);
			String token = CloudUtils.getUserToken(context);
			if (PhoneInfoHelper.isEmptyText(token)) {
				notifyDeleteStatus(1002, 111);
				return;
			}
			deleteGroupRunning.set(true);
			Map<String, String> map = new HashMap<String, String>();
			try {
				JSONObject jobj = new JSONObject();
				JSONArray array = new JSONArray();
				int num = groups.size();
				for (int i = 0; i < num; i++) {
					array.put(groups.get(i).getGroupName());
				}
				jobj.put("user_token", token);
				// Group names are sent the same way, as a JSON array string under "photoNames",
				// without going through encodeParam.
				jobj.put("photoNames", array.toString());
				map.put("params", jobj.toString());
				LogHelper.logInfo(TAG, "requestDeletePhotoGroup==>" + jobj.toString().replace(token, "***"));
				sendRequest(111, "https://api.example/cloud/api/V1.0/" + "backup/deletePhoto/", map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void clearGroups() {
		if (photoGroups != null) {
			photoGroups.clear();
		}
	}

	/**
	 * Reports as type 115; the reply's result integer reaches onDataResult through
	 * handleAuthResponse.
	 */
	public void verifyAuthCode(String authCode, String uuidKey, PhotoDataListener dataListener) {
		requestStartTime = System.currentTimeMillis();
		this.dataListener = new WeakReference<PhotoDataListener>(dataListener);
		authRunning.set(true);
		String url = "https://api.example/cloud/api/V1.0/" + "photo/bank/verifyauthcode/";
		String keyStr = "?uuidKey=" + uuidKey;
		String codeStr = "&authCode=" + authCode;
		url = url + keyStr + codeStr;
		sendRequest(115, url, null);
	}

	/**
	 * Stops the queue and shuts down pool threads; the next getInstance call constructs a fresh
	 * manager with its own flags and queue.
	 */
	public void release() {
		clearGroups();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		instance = null;
	}
}
