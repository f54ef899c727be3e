/*
 * Serves an HTTP API through the Apache HttpCore NIO request-handler interface. For a POST with
 * act=transPort, entityRequest first streams the body into a temporary file. handle then decodes
 * the URI, parses the query into a map and dispatches on the path to one handle* method, which
 * fills the response before the trigger submits it. Downloads match the caller's IP to a
 * SendProgress added through addTask and stream the file with progress reported to one shared
 * SendProgressListener. Most media-control requests become task objects posted to mainHandler,
 * while StateListener objects are held as weak references in a concurrent queue.
 */
package com.cx.module.huanji.server;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.cx.base.CXApplication;
import com.cx.base.CXApplication.APPEnum;
import com.cx.base.model.FileInfo;
import com.cx.base.model.FileInfo.Type;
import com.cx.base.storage.StorageHelper;
import com.cx.base.storage.StorageUtils;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.DataLoader;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.center.MusicDataCenter;
import com.cx.module.data.center.PathInfo;
import com.cx.module.data.center.VideoDataLoader;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.data.model.MusicModel;
import com.cx.module.data.model.VideoModel;
import com.cx.module.hotspot.FileTypeKeys;
import com.cx.module.hotspot.IntPairListener;
import com.cx.module.hotspot.MediaListener;
import com.cx.module.hotspot.StateListener;
import com.cx.module.huanji.hjclient.net.HttpResponseBean;
import com.cx.module.huanji.model.CheckItem;
import com.cx.module.huanji.model.CurrentPlaying;
import com.cx.module.huanji.model.F2fResponseBean;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.session.DataCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpInetConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.nio.entity.ConsumingNHttpEntity;
import org.apache.http.nio.entity.ConsumingNHttpEntityTemplate;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.nio.protocol.NHttpRequestHandler;
import org.apache.http.nio.protocol.NHttpResponseTrigger;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FBN服务业务处理主类 功能列表如下: 1、发送文件请求的接收器
 * 
 */
public class ShareHttpHandler implements NHttpRequestHandler {
	/**
	 * Plain ArrayList filled by addTask and scanned by findSendTask and findTaskByUuid; nothing in
	 * this class locks it, and getTasks hands out this same list.
	 */
	List<SendProgress> sendTasks = new ArrayList<SendProgress>();
	/**
	 * Acts as the gate for posting task objects: when it is null, postState, postMessage and
	 * several handlers skip the post but still answer the client.
	 */
	MediaListener listener;
	/**
	 * Receives (duration, progress) from /mediaprogress, called directly on the request thread
	 * rather than through mainHandler.
	 */
	private IntPairListener playbackListener;

	/**
	 * Time in milliseconds of the last GET transPort that passed the UUID check; a new one within
	 * 1000 ms of it is refused.
	 */
	private long lastRequestTime;

	TransferConfig wifiController;
	/**
	 * Used here only for its Context, to check free space and locate the fallback temp directory
	 * in entityRequest.
	 */
	private TransferSessionManager config;
	private Context context;

	public ShareHttpHandler(Context context, TransferSessionManager config,
			TransferConfig wifiController) {
		this.context = context;
		this.config = config;
		this.wifiController = wifiController;
	}

	/**
	 * Re-runs loader initialization on every call, then looks up the SD-card loader registered for
	 * the given class; callers cast the result to the concrete loader type.
	 */
	private DataLoader getDataCenter(Class mediaType) {
		BusinessCenter.initLoaders(context);
		return BusinessCenter.findLoader(context, DataArea.SDCARD, mediaType);
	}

	/**
	 * Scans every task whose destination IP equals ip, then that task's file list for fileuuid,
	 * copying the match's base info into the caller's tmpFileInfo. The break only leaves the inner
	 * loop, so if several tasks for the same IP hold the id, the last one scanned is returned.
	 * Returns null when nothing matches, leaving tmpFileInfo untouched.
	 */
	private SendProgress findSendTask(String ip, String fileuuid,
			FileInfo tmpFileInfo) {
		LogHelper.logInfo("Conn_FBNHttpHandler", "mSendFilesTaskList-size:"
				+ sendTasks.size());
		SendProgress sp = null;
		for (SendProgress tmpTask : sendTasks) {
			LogHelper.logInfo("Conn_FBNHttpHandler",
					"task-id:" + tmpTask.getToDevice().getIP());
			if (ip.equals(tmpTask.getToDevice().getIP())) {
				LogHelper.logInfo("Conn_FBNHttpHandler",
						"task-size:" + tmpTask.getFileList().size());
				for (FileInfo file : tmpTask.getFileList()) {
					if (fileuuid.equals(file.getFileID())) {
						tmpFileInfo.setBaseInfo(file);
						sp = tmpTask;
						break;
					}
				}
			}
		}

		return sp;
	}

	/**
	 * The state value (2 or 3 from handleUpOrDown) is carried by a CategoryTask and run later on
	 * mainHandler's looper.
	 */
	private void postState(int state) {
		if (listener != null) {
			mainHandler.post(new CategoryTask(this, state));
		}
	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs this object; on Android that
	 * thread must have a Looper or construction throws.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Weak references let registered listeners be collected without an explicit removeListener;
	 * cleared references stay in the queue and are skipped by dispatchEvent.
	 */
	private ConcurrentLinkedQueue<WeakReference<StateListener>> listeners = new ConcurrentLinkedQueue<WeakReference<StateListener>>();

	/**
	 * Type 1 delivers a list event with data, type 2 a single event with currentTitle, and any
	 * other type is ignored. Iteration takes no lock, which the queue's weakly consistent iterator
	 * permits while addListener or removeListener run.
	 */
	void dispatchEvent(int type, String ip, List<String> data,
			String currentTitle) {
		Iterator<WeakReference<StateListener>> i = listeners.iterator();
		WeakReference<StateListener> ref;
		StateListener l;
		while (i.hasNext()) {
			ref = i.next();
			l = ref.get();
			if (l != null) {
				switch (type) {
				case 1:
					l.onListEvent(ip, data);
					break;
				case 2:
					l.onEvent(ip, currentTitle);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * A null or empty ip becomes "-1" before posting; handlePlayOrPause passes its
	 * play_or_pause_index string here as ip.
	 */
	private void postMessage(String ip, int what) {
		if (listener != null) {
			if (ip == null || ip.length() <= 0) {
				ip = "-1";
			}
			mainHandler.post(new CategoryIdTask(this, what, ip));
		}
	}

	/**
	 * Splits only at the first '=': "a=b=c" gives key "a" with value "b=c", and "flag" gives key
	 * "flag" with value "". A repeated key overwrites the earlier value.
	 */
	private static void parseParam(String pair, Map<String, String> ret) {
		String[] kv = pair.split("=", 2);
		ret.put(kv[0], kv.length > 1 ? kv[1] : "");
	}

	/**
	 * 请求错误编码处理
	 */
	private void sendErrorCode(HttpResponse response, int errorCode) {
		// Status is always 400 whatever errorCode is; the JSON body {"code": errorCode} carries
		// the application-level error.
		response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
		JSONObject jsobj = new JSONObject();
		// If building the entity fails, the exception is only logged and the response keeps status
		// 400 with no body.
		try {
			jsobj.put("code", errorCode);
			NStringEntity entity = new NStringEntity(jsobj.toString(), "UTF-8");
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			response.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			LogHelper.logThrowable("Conn_FBNHttpHandler", "", e);
		} catch (JSONException e) {
			LogHelper.logThrowable("Conn_FBNHttpHandler", "", e);
		}
	}

	/**
	 * 发送文件,首次发送时生成发送报告
	 */
	private void sendFile(HttpResponse response, SendProgress task,
			FileInfo tmpFileInfo, int numFiles, int totalSize) {
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"send file:" + tmpFileInfo.getPath());

		// The SendReport is created only on the first file sent for a task; the same begin time is
		// stored on both task and report.
		SendReport sr = task.getSendReport();
		if (sr == null) {
			sr = new SendReport();
			long trans_begin_time = System.currentTimeMillis();
			task.setBeginTime(trans_begin_time);
			sr.setBeginTime(trans_begin_time);
			sr.setFromDevice(task.getFromDevice());
			sr.setToDevice(task.getToDevice());
			sr.setFileList(task.getFileList());
			task.setSendReport(sr);
		}

		// 发送文件
		if (prepareFileEntity(response, tmpFileInfo.getPath(), task,
				tmpFileInfo)) {
			// Size is added as soon as the entity is set on the response, before any byte of the
			// body has been streamed.
			sr.addSize(tmpFileInfo.getSize());
		}
	}

	/**
	 * 设置返回信息
	 */
	private <T> void sendSuccess(HttpResponse response, T data)
			throws UnsupportedEncodingException {
		// Body code 1 marks success for the client; data is serialized by HttpResponseBean.toJson.
		response.setStatusCode(HttpStatus.SC_OK);
		HttpResponseBean<T> responseBean = new HttpResponseBean<T>();
		responseBean.setCode(1);
		responseBean.setData(data);
		responseBean.setMsg("");
		LogHelper.logInfo("setSuccessResponse", "setSuccessResponse--"
				+ responseBean.toJson());

		NStringEntity entity = new NStringEntity(responseBean.toJson(), "UTF-8");
		response.setEntity(entity);
	}

	private void sendFailure(HttpResponse response, String msg)
			throws UnsupportedEncodingException {
		// Only the body is written here, with code 0 and the given message; the status code is
		// left as it was.
		HttpResponseBean<Object> responseBean = new HttpResponseBean<Object>();
		responseBean.setCode(0);
		responseBean.setMsg(msg);
		NStringEntity entity = new NStringEntity(responseBean.toJson(), "UTF-8");
		response.setEntity(entity);
	}

	/**
	 * 响应文件了下载请求
	 *
	 */
	private boolean prepareFileEntity(HttpResponse response, String path,
			SendProgress task, FileInfo tmpFileInfo) {
		// Returns false without touching the response for a null path; missing or unreadable files
		// instead get a 400 with codes 25604 or 25603.
		LogHelper.logInfo("Conn_FBNHttpHandler", "send file:" + path);

		if (path == null) {
			return false;
		}

		File file = new File(path);
		if (!file.exists()) {
			sendErrorCode(response, 25604);
			LogHelper.logInfo("Conn_FBNHttpHandler", "file is no exist!");
			return false;
		}

		if (!file.canRead()) {
			sendErrorCode(response, 25603);
			LogHelper.logInfo("Conn_FBNHttpHandler", "file can not read!");
			return false;
		}

		FileResponseEntity body;
		// With a task, the file type is recorded on it and the entity reports progress to
		// fileCallback; without one, as for /loadimg or the empty-URI download, the file is
		// streamed with no progress tracking.
		if (task != null) {
			task.setFileType(tmpFileInfo.getType().toInt());
			body = new FileResponseEntity(file, "application/octet-stream",
					task, task.getToDevice(), tmpFileInfo);
			body.setListener(fileCallback);
		} else {
			body = new FileResponseEntity(file, "application/octet-stream",
					null, null, null);
		}
		response.setEntity(body);

		return true;
	}

	/**
	 * One listener instance shared by every download entity, so cancelTask can reach any transfer
	 * through it by file id.
	 */
	private TransferEventListener fileCallback = new SendProgressListener(this);

	/**
	 * 应答图片列表请求,只返回该设备尚未获取过的图片
	 */
	private boolean handleGetImagePaths(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// Returns only items this device id has not been sent before. Example: the cache holds
		// {A,B,C} and the device last received {A,B}; the response lists only C and {A,B,C} is
		// stored as the device's new snapshot.
		String devUUID = params.get("cmd_share_dev_id");
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-param==" + devUUID);
		// A missing device id returns false, so handle answers with a generic failure body.
		if (PhoneInfoHelper.isEmptyText(devUUID)) {
			return false;
		}
		Map<String, MediaItem> mediaItemMap = DataCache.getInstance().mediaItemMap;
		Map<String, List<MediaItem>> temp_mDevImagePaths = DataCache.getInstance().devImagePaths;
		if (mediaItemMap == null) {
			return false;
		}

		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-mediaItemMap==" + mediaItemMap.toString());
		List<MediaItem> mediaItems = new ArrayList<MediaItem>();
		mediaItems.addAll(mediaItemMap.values());

		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-mediaItems==" + mediaItems.toString());
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-temp_mDevImagePaths=="
						+ temp_mDevImagePaths.toString());
		// The previous snapshot is read before the put below replaces it, so the diff compares
		// against the last response.
		List<MediaItem> currMediaItems = temp_mDevImagePaths.get(devUUID);
		List<MediaItem> itemCache = new ArrayList<MediaItem>();
		itemCache.addAll(mediaItems);

		// The full current item set is stored before filtering, so the next call diffs against
		// everything present now, not only the items returned this time.
		temp_mDevImagePaths.put(devUUID, itemCache);

		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-mDevItemCache==" + temp_mDevImagePaths.toString());

		if (!mediaItems.isEmpty()) {
			// removeAll relies on MediaItem equality to recognize items already sent.
			if (currMediaItems != null && !currMediaItems.isEmpty())
				mediaItems.removeAll(currMediaItems);
		}

		List<F2fResponseBean> responseBeans = new ArrayList<F2fResponseBean>();
		F2fResponseBean f2fBean = null;
		for (MediaItem item : mediaItems) {
			f2fBean = new F2fResponseBean();
			f2fBean.id = String.valueOf(item._id);
			// Both links point back to /loadimg: cmd_img_type=1 asks for the thumbnail and 0 for
			// the original, resolved by id in handleLoadImg.
			f2fBean.thumbnailPath = "/loadimg?cmd_img_id=" + item._id
					+ "&cmd_img_type=1";
			f2fBean.setPath("/loadimg?cmd_img_id=" + item._id
					+ "&cmd_img_type=0");
			responseBeans.add(f2fBean);
		}
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"doGetPhotoPaths-response==" + responseBeans.toString());

		sendSuccess(response, responseBeans);// 将过滤后的新增图片信息返回给请求端
		return true;
	}

	/**
	 * 處理连接事件 1、连接建立 2、连接断开 3、获取client的ip 4、恢复wifi連接
	 */
	private boolean handleConnect(HttpResponse response,
			Map<String, String> params, String clientIp)
			throws UnsupportedEncodingException {
		// Any non-empty cmd_connect value returns success, including values that match none of the
		// branches below.
		boolean handled = true;
		String isConnect = params.get("cmd_connect");
		if (isConnect == null || "".equals(isConnect)) {
			return false;
		}

		// Creates an access point with the SSID taken from the connect_ssid parameter.
		if ("to_create_ap".equals(isConnect)) {
			String ssid = params.get("connect_ssid");
			wifiController.createAp(ssid);
		} else if ("to_disconnect".equals(isConnect)) {
			// 连接断开.
			wifiController.disconnect();
		} else if ("connect_getip".equals(isConnect)) {
			// 获得client的ip.
			wifiController.setClientIp(clientIp);
		} else if ("to_restore_wifi".equals(isConnect)) {
			// 连接恢复wifi连接
			wifiController.restoreWifi();
		}

		sendSuccess(response, "");

		return handled;
	}

	/**
	 * 处理文件数据传输指令
	 */
	private boolean handleTransport(HttpResponse response, HttpContext context,
			String url, String ip, Map<String, String> params, String method)
			throws IOException {
		// Handles /cx: GET download and finished, GET transPort to fetch a transfer list, and POST
		// transPort to upload one; any other act or method returns false.
		boolean handled = false;
		String act = params.get("act");
		if (method.equals("GET") && "download".equals(act)) {
			// WIFI下文件下载处理
			String fileuuid = params.get("fileid");
			// Empty holder filled by findSendTask with the base info of the requested file.
			FileInfo tmpFileInfo = new FileInfo();
			SendProgress task = findSendTask(ip, fileuuid, tmpFileInfo);// 根据ip地址获取对应的任务
			// 200 is set first; sendErrorCode in the else branch replaces it with 400.
			response.setStatusCode(HttpStatus.SC_OK);
			if (task != null) {
				sendFile(response, task, tmpFileInfo, 0, 0);
			} else {
				LogHelper.logInfo("Conn_FBNHttpHandler", "task is no exist!");
				sendErrorCode(response, 25604);
			}
			handled = true;
		} else if (method.equals("GET") && "finished".equals(act)) {
			// 连接关闭指令
			wifiController.finish();
			handled = true;
		} else if (method.equals("GET")
				&& "transPort".equals(act)) {
			// 文件列表获取接口
			String uuid = params.get("uuid");
			String longArrayStr = params.get("share_img_ids");

			// 两个请求之间需要大于1S的时间间隔
			if (System.currentTimeMillis() - lastRequestTime < 1000) {
				LogHelper
						.logInfo("Conn_FBNHttpHandler",
								"handle refuse this request. target="
										+ url);
				sendErrorCode(response, 25607);
			} else {
				if (wifiController.checkUuid(uuid)) {
					lastRequestTime = System.currentTimeMillis();

					List<Long> ids = new ArrayList<Long>();
					// share_img_ids is a comma-separated list of numeric ids; when it is absent,
					// an empty id list is passed to getTransportList.
					if (!PhoneInfoHelper.isEmptyText(longArrayStr)) {
						List<String> choiceMedia = splitIds(longArrayStr);
						for (String file : choiceMedia)
							ids.add(Long.parseLong(file));
					}

					String transPortStr = wifiController.getTransportList(ids);
					NStringEntity entity = new NStringEntity(transPortStr, "UTF-8");
					response.setEntity(entity);
					response.setStatusCode(HttpStatus.SC_OK);
				} else {
					sendErrorCode(response, 25602);
				}
			}
			handled = true;
		} else if (method.equals("POST")
				&& "transPort".equals(act)) {
			// 文件列表上传接口
			LogHelper.logInfo("Conn_FBNHttpHandler", "handle SERVER_CMD_REQ");
			// errCode and tmpFile were placed in the HttpContext by entityRequest for this same
			// request, which must have run first.
			int errCode = (Integer) context.getAttribute("errCode");
			if (errCode == HttpStatus.SC_OK) {
				File tmpFile = (File) context.getAttribute("tmpFile");
				StringBuffer postData = new StringBuffer();
				BufferedReader br = new BufferedReader(new FileReader(tmpFile));
				String line;
				// Lines are appended with no separator, so line breaks in the uploaded body are
				// lost before handlePostData sees it.
				while ((line = br.readLine()) != null) {
					postData.append(line);
				}
				LogHelper.logInfo("Conn_FBNHttpHandler", "postData:"
						+ postData.toString());

				br.close();
				// The temp file is removed once its content is in memory.
				tmpFile.delete();

				// handlePostData's return is treated as a status: 200 gives a bare 200 response,
				// anything else is sent as an error code.
				int code = wifiController.handlePostData(postData.toString());
				if (code == HttpStatus.SC_OK) {
					response.setStatusCode(HttpStatus.SC_OK);
				} else {
					sendErrorCode(response, code);
				}
			} else {
				// Echoes the code set by entityRequest, such as 25605 when the upload is larger
				// than the free space, and reports it to the controller.
				sendErrorCode(response, errCode);
				wifiController.onError(errCode);
			}
			handled = true;
		}

		return handled;
	}

	/**
	 * 从url中分离出parameters
	 *
	 */
	private Map<String, String> parseQuery(String url) {
		// With no '?' an empty map is returned, never null. Parsing runs on the already-decoded
		// URL, so a value holding an encoded '&' or '=' is split at that character.
		Map<String, String> param = null;
		int p = url.indexOf("?");
		if (p == -1) {
			param = new HashMap<String, String>();
		} else {
			param = parseParams(url.substring(p + 1));
		}
		return param;
	}

	/**
	 * 处理分享删除事件
	 */
	private boolean handleDeleteShare(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		String imgIdsParam = params.get("cmd_share_img_id");
		String devUUID = params.get("cmd_share_dev_id");
		LogHelper.logInfo("Conn_FBNHttpHandler", "doDeleteShare-param=="
				+ imgIdsParam);
		LogHelper.logInfo("Conn_FBNHttpHandler", "doDeleteShare-devUUID=="
				+ devUUID);
		// Only the image ids are required; devUUID may be null and is passed on as is.
		if (PhoneInfoHelper.isEmptyText(imgIdsParam)) {
			return false;
		}

		List<String> imgIds = splitIds(imgIdsParam);
		// listeners is set at declaration and never reassigned, so this check always passes.
		if (listeners != null) {
			mainHandler.post(new FileListSendTask(this, devUUID, imgIds));
		}
		sendSuccess(response, "");
		return true;
	}

	/**
	 * 处理check事件
	 */
	private boolean handleCheck(HttpResponse response,
			Map<String, String> params, String ip)
			throws UnsupportedEncodingException {
		// check_media=server_to_check records the caller's IP and returns the media categories;
		// check_media=check_media lists every item of the type named by choose_media.
		String isCheck = params.get("check_media");
		boolean handled = true;
		if ("server_to_check".equals(isCheck)) {
			wifiController.setClientIp(ip);
			List<CheckItem> checkItems = new ArrayList<CheckItem>();
			CheckItem iMusic = new CheckItem();
			iMusic.type = Type.MUSIC.toInt();
			iMusic.name = "";

			CheckItem iVideo = new CheckItem();
			iVideo.type = Type.VIDEO.toInt();
			iVideo.name = "";

			CheckItem iPhoto = new CheckItem();
			iPhoto.type = Type.IMAGE.toInt();
			iPhoto.name = "";
			
			CheckItem iApp = new CheckItem();
			iApp.type = Type.APP.toInt();
			iApp.name = "";

			// The response lists video, music and image entries in that order.
			checkItems.add(iVideo);
			checkItems.add(iMusic);
			checkItems.add(iPhoto);
			
			sendSuccess(response, checkItems);
		} else if ("check_media".equals(isCheck)) {
			String chooseMedia = params.get("choose_media");
			if (FileTypeKeys.MUSIC_TYPE.equals(chooseMedia)) {
				MusicDataCenter dataCenter = (MusicDataCenter) getDataCenter(MusicDataCenter.class);
				// The loader returns items grouped in a map; the loop flattens all groups into one
				// list.
				Map<String, List<MusicModel>> models = dataCenter
						.queryMusic(new PathInfo());

				List<MediaItem> modelItems = new ArrayList<MediaItem>();
				for (List<MusicModel> modelList : models.values()) {
					for (MusicModel music : modelList) {
						MediaItem item = new MediaItem();
						item._id = music._id;
						item.title = music.getFileName();
						item.duration = music.getDuration();
						item.album = music.getAlbum();
						item.setPath(music.getPath());
						// Thumbnails are routed through /loadimg?img_path=, which handleLoadImg
						// serves only when the path lies under external storage.
						item.thumbnailPath = "/loadimg?img_path=" + music.iconPath;
						modelItems.add(item);
					}
				}
				sendSuccess(response, modelItems);
			} else if (FileTypeKeys.VIDEO_TYPE.equals(chooseMedia)) {
				VideoDataLoader dataCenter = (VideoDataLoader) getDataCenter(VideoDataLoader.class);
				Map<String, List<VideoModel>> models = dataCenter
						.loadData(new PathInfo());

				List<MediaItem> modelItems = new ArrayList<MediaItem>();
				for (List<VideoModel> modelList : models.values()) {
					for (VideoModel video : modelList) {
						MediaItem item = new MediaItem();
						item._id = video._id;
						item.title = video.getFileName();
						item.duration = video.getDuration();
						item.setPath(video.getPath());
						item.thumbnailPath = "/loadimg?img_path=" + video.iconPath;
						modelItems.add(item);
					}
				}
				sendSuccess(response, modelItems);
			} else if (FileTypeKeys.IMAGE_TYPE.equals(chooseMedia)) {
				ImageDataCenter dataCenter = (ImageDataCenter) getDataCenter(ImageDataCenter.class);
				Map<String, List<ImagesModel>> models = dataCenter
						.queryImages(new PathInfo());

				List<MediaItem> modelItems = new ArrayList<MediaItem>();
				for (List<ImagesModel> modelList : models.values()) {
					for (ImagesModel image : modelList) {
						MediaItem item = new MediaItem();
						item._id = image._id;
						item.title = image.getFileName();
						item.thumbnailPath = "/loadimg?img_path=" + image.thumbnailPath;
						// The image's own path is also wrapped as a /loadimg link, so the client
						// fetches the original over HTTP instead of by file path.
						item.setPath("/loadimg?img_path=" + image.getPath());
						modelItems.add(item);
					}
				}
				sendSuccess(response, modelItems);
			} else {
				handled = false;
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * A query without '&' is one pair. Example: "a=1&b=2" gives {a=1, b=2}; "a=1&&b=2" also yields
	 * an empty pair, stored as key "" with value "".
	 */
	private static Map<String, String> parseParams(String query) {
		Map<String, String> ret = new HashMap<String, String>();
		if (query.contains("&")) {
			String[] pairs = query.split("&");
			for (String pair : pairs) {
				parseParam(pair, ret);
			}
		} else {
			parseParam(query, ret);
		}
		return ret;
	}

	/**
	 * 处理分享停止事件
	 */
	private boolean handleExitShare(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		String nickNameParam = params.get("cmd_exit_share");
		String devuuidParam = params.get("cmd_share_dev_id");
		// Only cmd_exit_share is required; the device id may be null.
		if (PhoneInfoHelper.isEmptyText(nickNameParam)) {
			return false;
		}

		if (listeners != null) {
			mainHandler.post(new PathSendTask(this, devuuidParam, nickNameParam));
		}
		sendSuccess(response, "");

		return true;
	}

	/**
	 * "1,2,3" gives ["1","2","3"] and "5" gives ["5"], with no trimming. A null argument throws
	 * NullPointerException, which handleGetMedias and handleDelete catch; the other callers test
	 * for empty text first.
	 */
	private List<String> splitIds(String idArrayStr) {
		List<String> ids = new ArrayList<String>();
		if (idArrayStr.contains(",")) {
			String[] choiceMedia = idArrayStr.split(",");
			Collections.addAll(ids, choiceMedia);
		} else {
			ids.add(idArrayStr);
		}

		return ids;
	}

	private boolean handleLoadImg(HttpResponse response,
			Map<String, String> params) {
		// A peer-supplied img_path outside external storage is discarded here, before any id-based
		// lookup can replace it.
		String path = params.get("img_path");
		if (path != null && !isSharedStoragePath(path)) {
			path = null;
		}
		String imgId = params.get("cmd_img_id");
		String imgType = params.get("cmd_img_type");
		// cmd_img_type decides the path when given: with a cached cmd_img_id, 0 picks the original
		// and 1 the thumbnail, falling back to the original when the thumbnail file is missing; 2
		// picks the avatar file regardless of id.
		if (!PhoneInfoHelper.isEmptyText(imgType)) {
			if (!PhoneInfoHelper.isEmptyText(imgId)) {// 传递了id参数
				Map<String, MediaItem> mediaItemMap = DataCache.getInstance().mediaItemMap;
				if (mediaItemMap != null && mediaItemMap.get(imgId) != null) {
					if ("0".equals(imgType)) {// 原图
						path = mediaItemMap.get(imgId).getPath();
					} else if ("1".equals(imgType)) {
						path = mediaItemMap.get(imgId).thumbnailPath;
						boolean isFileExit = !PhoneInfoHelper
								.isEmptyText(path)
								&& new File(path).exists() ? true : false;
						if (!isFileExit) {
							path = mediaItemMap.get(imgId).getPath();
						}
					}
				}
			}
			if ("2".equals(imgType)) {// 用户头像
				// Avatar file is <F2f icon dir>/<Build.MODEL>.png.
				path = HuanjiStorage.getF2fIconDir(context).getAbsolutePath()
						+ File.separator + Build.MODEL + ".png";
			}

		}

		LogHelper.logInfo("Conn_FBNHttpHandler", "doLoadImg -- " + path);

		if (path == null || "".equals(path)) {
			return false;
		}

		// The result is ignored: a missing or unreadable file has already been answered with a 400
		// error code, and returning true keeps handle from overwriting it.
		prepareFileEntity(response, path, null, null);
		return true;
	}

	/** A peer's img_path is served only from shared storage, where the listed media lie. */
	private static boolean isSharedStoragePath(String path) {
		// Canonical paths resolve ".." and symbolic links before the prefix test, so root/../x
		// fails. The appended separator stops a sibling directory whose name merely begins with
		// the root name from matching.
		try {
			String root = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(root);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Only p > 0 cuts, so a URI beginning with '?' is returned whole.
	 */
	private String stripQuery(String uri) {
		int p = uri.indexOf("?");
		String ret;
		if (p > 0) {
			ret = uri.substring(0, p);
		} else {
			ret = uri;
		}
		return ret;
	}

	/**
	 * 处理音量控制
	 */
	private boolean handleMediaVolume(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// Music volume is posted to the listener and echoed back as an int; video returns true
		// without writing a body; any other type returns false.
		String type = params.get("cmd_media_volume_type");
		if (type == null || "".equals(type)) {
			return false;
		} else {
			if (FileTypeKeys.MUSIC_TYPE.equals(type)) {
				String mediaVolume = params.get("media_volume");
				if (mediaVolume != null && mediaVolume.length() > 0) {
					if (listener != null) {
						mainHandler.post(new MusicCategoryTask(this, mediaVolume));
					}
					sendSuccess(response, Integer.parseInt(mediaVolume));
					return true;
				}
			} else if (FileTypeKeys.VIDEO_TYPE.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first task whose destination UUID equals task_uuid, or null.
	 */
	final SendProgress findTaskByUuid(String task_uuid) {
		SendProgress ret = null;
		for (SendProgress tmpTask : sendTasks) {
			LogHelper.logInfo("Conn_FBNHttpHandler",
					"tmpTask-uuid:" + tmpTask.getToDevice().getUUID());
			if (tmpTask.getToDevice().getUUID().equals(task_uuid)) {
				ret = tmpTask;
				break;
			}
		}
		return ret;
	}

	private boolean handleMediaProgress(HttpResponse response,
			Map<String, String> params) {
		// For music, both values are parsed and passed as (duration, progress); a missing or
		// non-numeric value is caught and returns false.
		String type = params.get("cmd_progress_type");
		if (type == null || "".equals(type)) {
			return false;
		} else {
			if (FileTypeKeys.MUSIC_TYPE.equals(type)) {
				// 获取音乐播放当前进度
				String mediaProgress = params.get("media_progress");
				String mediaDuration = params.get("media_duration");
				try {
					if (playbackListener != null) {
						playbackListener.onIntPair(Integer.parseInt(mediaDuration), Integer.parseInt(mediaProgress));
					}
					sendSuccess(response, "");
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				return true;
			} else if (FileTypeKeys.VIDEO_TYPE.equals(type)) {
				return true;
			}
		}
		return false;
	}

	private boolean handleUpOrDown(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// For music, uod_handle_type "3" posts state 3 and any other value posts state 2; the
		// state is echoed as the response data.
		String type = params.get("cmd_up_down_type");
		if (type == null || "".equals(type)) {
			return false;
		} else {
			if (FileTypeKeys.MUSIC_TYPE.equals(type)) {
				String handleType = params.get("uod_handle_type");
				if ("3".equals(handleType)) {
					postState(3);
					sendSuccess(response, 3);
				} else {
					postState(2);
					sendSuccess(response, 2);
				}
				return true;
			} else if (FileTypeKeys.VIDEO_TYPE.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 处理 停止播放或者浏览的指令
	 */
	private boolean handleMediaStop(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// Any non-empty type is posted unchanged as a SingleIdTask and answered with empty
		// success.
		String type = params.get("cmd_media_stop_type");
		if (type == null || "".equals(type)) {
			return false;
		} else {
			if (listener != null) {
				mainHandler.post(new SingleIdTask(this, type));
			}
			sendSuccess(response, "");
		}
		return true;
	}

	private boolean handlePlayOrPause(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// The index is parsed into the response object but posted as the raw string. handleType is
		// 1 only when pop_handle_type is "1", otherwise 0.
		String type = params.get("play_or_pause_type");
		if (type == null || "".equals(type)) {
			return false;
		} else {
			String index = params.get("play_or_pause_index");
			String playOrPause = params.get("pop_handle_type");
			CurrentPlaying current_play = new CurrentPlaying();
			current_play.currintIndex = Integer.parseInt(index);
			if ("1".equals(playOrPause)) {
				current_play.handleType = 1;
				postMessage(index, 1);
			} else {
				current_play.handleType = 0;
				postMessage(index, 0);
			}

			sendSuccess(response, current_play);
		}
		return true;
	}

	private boolean handleGetMedias(HttpResponse response,Map<String, String> params) throws UnsupportedEncodingException {
		// Looks up the requested ids for one media type, answers with empty success, and hands the
		// found items only to the posted IdListTask.
		String type = params.get("get_media_type");
		if (type == null || "".equals(type)) {
			return false;
		}else {
			String mediaIds = params.get("get_media_ids");
			ArrayList<Long> selctedIdList = new ArrayList<Long>();
			try {
				// A missing id list or a non-numeric id returns false, so handle writes a generic
				// failure.
				List<String> choiceMedia = splitIds(mediaIds);
				for (String file : choiceMedia)
					selctedIdList.add(Long.parseLong(file));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			List<MediaItem> items = new ArrayList<MediaItem>();
			if (FileTypeKeys.MUSIC_TYPE.equals(type)) {
				List<MusicModel>  musics = BusinessCenter.queryMusic(context, selctedIdList);
				MediaItem item = null;
				for (MusicModel music : musics) {
					item = new MediaItem();
					item.album = music.getAlbum();
					item.setPath(music.getPath());
					item.duration = music.getDuration();
					item._id = music.getId();
					item.thumbnailPath = music.iconPath;
					items.add(item);
				}
			} else if (FileTypeKeys.VIDEO_TYPE.equals(type)) {
				List<VideoModel> videoList = BusinessCenter.queryVideos(context, selctedIdList);
				MediaItem item = null;
				for (VideoModel video : videoList) {
					item = new MediaItem();
					item.setPath(video.getPath());
					item.duration = video.getDuration();
					item._id = video.getId();
					item.thumbnailPath = video.iconPath;
					items.add(item);
				}
			} else if (FileTypeKeys.IMAGE_TYPE.equals(type)) {
				List<ImagesModel> imageList = BusinessCenter.queryImages(context, selctedIdList);
				MediaItem item = null;
				for (ImagesModel image : imageList) {
					item = new MediaItem();
					item.setPath(image.getPath());
					item.thumbnailPath = image.thumbnailPath;
					item._id = image.getId();
					items.add(item);
				}
			}else {
				return false;
			}
			
			// The response carries no items; the client gets only an acknowledgement.
			sendSuccess(response, "");
			if (listener != null) {
				mainHandler.post(new IdListTask(this, type, items));
			}
		}

		return true;
	}

	private boolean handleDelete(HttpResponse response,
			Map<String, String> params) throws UnsupportedEncodingException {
		// Responds with the loader's filterUnloaded result for the given ids. Any exception,
		// including a bad id, gives a failure body and returns true so handle does not write a
		// second one; an unknown type returns false.
		String type = params.get("delete_type");
		String delIds = params.get("del_ids");
		List<Long> selctedIdList = new ArrayList<Long>();
		try {
			List<String> choiceDelMedia = splitIds(delIds);
			for (String file : choiceDelMedia)
				selctedIdList.add(Long.parseLong(file));
			if (FileTypeKeys.MUSIC_TYPE.equals(type)) {
				MusicDataCenter dataCenter = (MusicDataCenter) getDataCenter(MusicDataCenter.class);
				sendSuccess(response, dataCenter.filterUnloaded(selctedIdList));
				return true;
			} else if (FileTypeKeys.VIDEO_TYPE.equals(type)) {
				VideoDataLoader dataCenter = (VideoDataLoader) getDataCenter(VideoDataLoader.class);
				sendSuccess(response, dataCenter.filterUnloaded(selctedIdList));
				return true;
			} else if (FileTypeKeys.IMAGE_TYPE.equals(type)) {
				ImageDataCenter dataCenter = (ImageDataCenter) getDataCenter(ImageDataCenter.class);
				sendSuccess(response, dataCenter.filterUnloaded(selctedIdList));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendFailure(response, "");
			return true;
		}
		return false;
	}

	/**
	 * 释放资源
	 */
	public void release(){
		wifiController.release();
	}
	
	/**
	 * Duplicates are detected by identity against the live referents. Both addListener and
	 * removeListener lock on the class object, so those two do not interleave.
	 */
	public void addListener(StateListener l) {
		if (l != null) {
			synchronized (ShareHttpHandler.class) {
				Iterator<WeakReference<StateListener>> iterator = listeners
						.iterator();
				boolean exisit = false;
				while (iterator.hasNext()) {
					if (iterator.next().get() == l) {
						exisit = true;
						break;
					}
						
				}
				if (!exisit) {
					listeners.add(new WeakReference<StateListener>(l));
				}
			}
		}
	}

	/**
	 * A task must be added before the peer asks for its files, since downloads are matched against
	 * this list by IP and file id.
	 */
	public void addTask(SendProgress st) {
		sendTasks.add(st);
	}

	public void cancelTask(String fileid) {
		fileCallback.cancel(fileid);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<SendProgress> getTasks() {
		return sendTasks;
	}

	/**
	 * Removes only the first reference whose referent is l.
	 */
	public void removeListener(StateListener l) {
		if (l != null) {
			synchronized (ShareHttpHandler.class) {
				Iterator<WeakReference<StateListener>> iterator = listeners.iterator();
				WeakReference<StateListener> ref;
				while (iterator.hasNext()) {
					ref = iterator.next();
					if (ref.get() == l) {
						listeners.remove(ref);
						break;
					}
				}
			}
		}
	
	}

	public void clearTasks() {
		sendTasks.clear();
	}

	/**
	 * Only a POST whose query has act=transPort gets a consuming entity that writes the body to a
	 * temp file; every other request returns null. The outcome reaches handle through the errCode
	 * and tmpFile context attributes.
	 */
	@Override
	public ConsumingNHttpEntity entityRequest(HttpEntityEnclosingRequest request,
			HttpContext context) throws FileNotFoundException,
			UnsupportedEncodingException {
		ConsumingNHttpEntity entity = null;
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"entityRequest begain.---------------");
		String method = request.getRequestLine().getMethod()
				.toUpperCase(Locale.ENGLISH);
		if (!method.equals("POST")) {
			LogHelper.logInfo("Conn_FBNHttpHandler",
					"entityRequest ignore method=" + method);
			return entity;
		}

		String target = request.getRequestLine().getUri();
		LogHelper.logInfo("Conn_FBNHttpHandler", "entityRequest request uri : "
				+ target);
		Map<String, String> params;
		String url = URLDecoder.decode(target, "UTF-8");
		params = parseQuery(url);

		String act = null;
		if (params != null) {
			act = params.get("act");
		}

		LogHelper.logInfo("Conn_FBNHttpHandler", "entityRequest act=" + act);
		if (act != null) {
			if (act.equals("transPort")) {
				LogHelper.logInfo("Conn_FBNHttpHandler",
						"entityRequest is SERVER_CMD_REQ");
				// A body longer than the free space sets errCode 25605 and returns null without
				// creating a file; an unknown length of -1 passes this check.
				if (request.getEntity().getContentLength() > StorageHelper
						.getAvailableBytes(config.getContext())) {
					context.setAttribute("errCode", 25605);
					return null;
				}

				File tmpFile = null;
				// 根据是否存在sdcard创建临时文件
				if (StorageHelper.isExternalMounted()) {
					try {
						tmpFile = File.createTempFile("tmp", ".tmp", null);
					} catch (Exception e) {
						LogHelper.logThrowable("Conn_FBNHttpHandler",
								"entityRequest", e);
					}
				} else {
					try {
						tmpFile = new File(StorageHelper
								.getHuanjiDir(config.getContext())
								+ "/tmp.tmp");
					} catch (Exception e) {
						LogHelper.logThrowable("Conn_FBNHttpHandler",
								"entityRequest", e);
					}
				}

				// No usable file sets errCode 25603, which handleTransport later returns to the
				// client.
				if (tmpFile == null) {
					context.setAttribute("errCode", 25603);
				} else {
					context.setAttribute("errCode", HttpStatus.SC_OK);
					context.setAttribute("tmpFile", tmpFile);
					entity = new ConsumingNHttpEntityTemplate(request.getEntity(),
							new FileContentListener(tmpFile, true));
				}
			}
		}
		return entity;
	}

	/**
	 * Runs for every request after entityRequest. The decoded URL selects either the root download
	 * or one handler by path, and the response is always submitted through the trigger before
	 * returning.
	 */
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			final NHttpResponseTrigger trigger, HttpContext context)
			throws IOException {
		LogHelper.logInfo("Conn_FBNHttpHandler",
				"handle begain.---------------------");

		String target = request.getRequestLine().getUri();
		String url;
		System.out.println("request url ------" + target);
		try {
			url = URLDecoder.decode(target, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogHelper.logInfo("Conn_FBNHttpHandler",
					"handle UnsupportedEncodingException");
			LogHelper.logInfo("Conn_FBNHttpHandler", "handle finish");
			// A URI that cannot be decoded gets a bare 400 and skips dispatch.
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			trigger.submitResponse(response);
			return;
		}

		LogHelper.logInfo("Conn_FBNHttpHandler", "handle request uri : " + url);
		// An empty decoded URI downloads the file at StorageUtils.storageRoot as an attachment
		// named tidy.apk or hj.apk depending on the app type, without reading the peer IP or any
		// parameters.
		if(url.equalsIgnoreCase("")){
			String filename = StorageUtils.storageRoot;
			response.setStatusCode(HttpStatus.SC_OK);
			response.addHeader("Content-Disposition", "attachment; filename="
					+ URLEncoder.encode(CXApplication.appType == APPEnum.TIDY?"tidy.apk":"hj.apk", "UTF-8"));
			prepareFileEntity(response, filename, null, null);
			trigger.submitResponse(response);
		}else{
			// The peer IP is the key for matching send tasks and is what /connect and /check
			// record on the controller.
			InetAddress address = ((HttpInetConnection) context
					.getAttribute(ExecutionContext.HTTP_CONNECTION))
					.getRemoteAddress();
			String ip = address.getHostAddress();
			boolean handled = true;
			Map<String, String> params = parseQuery(url);
			String method = request.getRequestLine().getMethod()
					.toUpperCase(Locale.ENGLISH);
			LogHelper.logInfo("Conn_FBNHttpHandler", "remote ip:" + ip);
			// Only GET and POST are dispatched; other methods get a failure body whose message is
			// the method name.
			if ("GET".equalsIgnoreCase(method) || "POST".equalsIgnoreCase(method)) {
				// Paths are compared case-insensitively after the query is stripped, so /CX and
				// /cx reach the same handler.
				String uri = stripQuery(url);
				LogHelper.logInfo("Conn_FBNHttpHandler", "uri : " + uri);
				if ("/cx".equalsIgnoreCase(uri)) {
					handled = handleTransport(response, context, url, ip, params, method);
				} else if ("/check".equalsIgnoreCase(uri)) {
					handled = handleCheck(response, params, ip);
				} else if ("/del".equalsIgnoreCase(uri)) {
					handled = handleDelete(response, params);
				} else if ("/getmedias".equalsIgnoreCase(uri)) {
					handled = handleGetMedias(response, params);
				} else if ("/playorpause".equalsIgnoreCase(uri)) {
					handled = handlePlayOrPause(response, params);
				} else if ("/upordown".equalsIgnoreCase(uri)) {
					handled = handleUpOrDown(response, params);
				} else if ("/mediastop".equalsIgnoreCase(uri)) {
					handled = handleMediaStop(response, params);
				} else if ("/mediavolume".equalsIgnoreCase(uri)) {
					handled = handleMediaVolume(response, params);
				} else if ("/mediaprogress".equalsIgnoreCase(uri)) {
					handled = handleMediaProgress(response, params);
				} else if ("/connect".equalsIgnoreCase(uri)) {
					handled = handleConnect(response, params, ip);
				} else if ("/loadimg".equalsIgnoreCase(uri)) {
					handled = handleLoadImg(response, params);
				} else if("/getimgpaths".equalsIgnoreCase(uri)){
					handled = handleGetImagePaths(response, params);
				} else if("/deletetshare".equalsIgnoreCase(uri)){
					handled = handleDeleteShare(response, params);
				} else if("/exitshare".equalsIgnoreCase(uri)){
					handled = handleExitShare(response, params);
				}else {
					sendFailure(response, "");
				}
				// A handler that returned false may have left the response empty; a generic
				// failure body replaces it.
				if (!handled) {
					sendFailure(response, "");
				}
			} else {
				sendFailure(response, method + "");
			}
	
			// 提交响应
			trigger.submitResponse(response);
			LogHelper.logInfo("Conn_FBNHttpHandler", "handle finish");
		}
		
	}
	
}
