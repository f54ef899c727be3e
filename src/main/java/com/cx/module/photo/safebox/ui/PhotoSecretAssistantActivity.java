/*
 * Hosts the gesture-lock safebox screens: it swaps the gesture, email, secret, settings and
 * gesture-modify fragments into one container and answers the SafeboxHost calls those fragments
 * make. Tab switches and stored gesture dots are posted to a handler on a background worker
 * thread, and state changes are posted back through a main-thread handler. The server calls are
 * blocking HTTP posts that wrap a JSON body with the hashed device id under a "jsondata"
 * parameter. After a successful sync, each gesture is written back as an AES-encrypted JSON config
 * file, which loadGestures later reads to rebuild the gesture list. start hands a static photo
 * list to the activity, and onDestroy clears it.
 */
package com.cx.module.photo.safebox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cx.base.BaseFragment;
import com.cx.base.CXFragmentActivity;
import com.cx.base.util.DeviceIdHelper;
import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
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
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoSecretAssistantActivity extends CXFragmentActivity implements
		SafeboxHost {
	/**
	 * The SAT_ codes go to mainHandler and the STG_ codes go to workerHandler; each group is read
	 * only by its own handler.
	 */
	private static final int SAT_ON_NEW_ACCOUNT_ATTACHED = 2;
	private static final int SAT_GESTURE_UPDATED = 4;

	private static final int STG_INIT = 1;
	private static final int STG_HANDLE_GESTURE_DOTS = 6;
	private static final int STG_SWITCH_TAB = 7;

	private static final int REQUEST_CODE_SECRET = 4113;

	/**
	 * Set by start before the activity launches and cleared in onDestroy, so it holds photos only
	 * while one instance is alive.
	 */
	public static ArrayList<ImagesModel> pendingPhotos = null;

	public static void start(Context context, Bundle extras,ArrayList<ImagesModel> photos,
			String startFrom) {
		// With no source tag the activity is not launched, and pendingPhotos keeps its old value.
		if (TextUtils.isEmpty(startFrom)) {
			return;
		}
		Intent intent = new Intent(context,
				PhotoSecretAssistantActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(
				"key_start_assistant_from",
				startFrom);
		pendingPhotos = photos;
		context.startActivity(intent);
	}

	SecretDataHandler workerHandler;
	MainHandler mainHandler;
	private WorkerThread workerThread;
	private Bundle extras;
	private FragmentManager fragmentManager;
	private String currentTab;
     private GestureSettingsFragment settingsFragment;
    EmailFragment emailFragment;
    private PhotoSecretAssistantFragment secretFragment;
    private GestureModifyFragment gestureModifyFragment;
    GestureFragment gestureFragment;

    SafeboxSettings currentGesture;
	List<SafeboxSettings> gestureList;
	
	private BroadcastReceiver closeDialogReceiver;

	// Lets the worker handler reach the private send method.
	static boolean requestSendGestureToEmail(PhotoSecretAssistantActivity activity,
			String email) {
		return activity.sendGestureToEmail(email);
	}

	// Lets the worker handler reach the private upload method.
	static List<SafeboxSettings> requestUploadNewGestures(
			PhotoSecretAssistantActivity activity, List<SafeboxSettings> gestures) {
		return activity.uploadNewGestures(gestures);
	}

	/**
	 * Blocks on network I/O, so it must not run on the main thread. The dots are sent with spaces
	 * removed, so [1, 2, 3] becomes "[1,2,3]". It returns true only when the response parses with
	 * "code" 200 and "result" 200. Any exception, including one thrown while building the request,
	 * leaves rootObject null, so the result is false.
	 */
	final boolean validateBackDoorDots(List<Integer> dots) {
		LogHelper.logWarning("aba", "validate back door dots called");
		boolean ret = false;
		JSONObject rootObject = null;
		try {
			JSONObject rootRequestJson = new JSONObject();
			rootRequestJson.put(
					"deviceId",
					DeviceIdHelper.getInstance()
							.getDeviceIdMd5());
			rootRequestJson.put("secretKey", dots.toString().replaceAll(
					" ", ""));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jsondata", rootRequestJson.toString());
			String result = HttpRequestHelper.executeSync(
					MyApplication.context, PrivateAlbumKeys.checkSecretKeyUrl,
					params);
			LogHelper.logWarning("aba",
					"validate back door dots respond--->" + result);
			rootObject = new JSONObject(result);
		} catch (Exception e) {
			LogHelper.logWarning("aba",
					"validate back door dots error--->" + e.toString());
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (null != rootObject && 200 == rootObject.optInt("code")) {
				int postMailRet = rootObject.optInt("result");
				if (200 == postMailRet) {
					// 验证通过
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Uses the same request and response pattern as validateBackDoorDots: it is true only for code
	 * 200 and result 200, and false on any parse or network failure.
	 */
	private boolean sendGestureToEmail(String email) {
		LogHelper.logWarning("aba", "send gesture to postbox called");
		JSONObject rootObject = null;
		boolean ret = false;
		try {
			JSONObject rootRequestJson = new JSONObject();
			rootRequestJson.put(
					"deviceId",
					DeviceIdHelper.getInstance()
							.getDeviceIdMd5());
			rootRequestJson.put("email", email);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jsondata", rootRequestJson.toString());
			String result = HttpRequestHelper.executeSync(
					MyApplication.context, PrivateAlbumKeys.sendKeyMailUrl,
					params);
			LogHelper.logWarning("aba",
					"send gesture to postbox respond--->" + result);
			rootObject = new JSONObject(result);
		} catch (Exception e) {
			LogHelper.logWarning("aba",
					"send gesture to postbox error--->" + e.toString());
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (null != rootObject && 200 == rootObject.optInt("code")) {
				int postMailRet = rootObject.optInt("result");
				if (200 == postMailRet) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Only gestures whose sync flag is 0 go into the "list" array. If none qualify, an empty list
	 * is still posted. On code 200 and result 900, each of those gestures has its flag set to 1
	 * and its config file rewritten, and the same list object is returned. Any other outcome
	 * returns null and leaves the flags unchanged.
	 */
	private List<SafeboxSettings> uploadNewGestures(List<SafeboxSettings> gestures) {
		LogHelper.logWarning("aba", "post gestures to server called");
		JSONObject rootObject = null;
		try {
			JSONArray listRootObj = new JSONArray();
			String did = DeviceIdHelper.getInstance()
					.getDeviceIdMd5();
			for (SafeboxSettings gesture : gestures) {
				if (0 == gesture.getSyncFlag()) {
					JSONObject obj = new JSONObject();
					obj.put("deviceId", did);
                    obj.put("userId","");
					obj.put("gesture_pwd", gesture.getGesture());
					obj.put("email", gesture.getMail());
					obj.put("path", gesture.getPath());
					listRootObj.put(obj);
				}
			}
			JSONObject rootRequestJson = new JSONObject();
			rootRequestJson.put("list", listRootObj);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jsondata", rootRequestJson.toString());
			String result = HttpRequestHelper.executeSync(
					MyApplication.context, PrivateAlbumKeys.setPwdUrl, params);
			LogHelper.logWarning("aba", "sync new gesture respond--->"
					+ result);
			rootObject = new JSONObject(result);
		} catch (Exception e) {
			LogHelper.logWarning("aba", "sync new gesture error--->"
					+ e.toString());
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (null != rootObject && 200 == rootObject.optInt("code")) {
			int postNewRet = rootObject.optInt("result");
			if (900 == postNewRet) {
				// 同步成功:修改同步标识并写入文件
				for (SafeboxSettings gesture : gestures) {
					if (0 == gesture.getSyncFlag()) {
						// The flag is set in memory before the file is written. A failed write is
						// only printed, so the in-memory state can be ahead of the file on disk.
						gesture.setSyncFlag(1);
						File config = new File(
								CloudUtils.getConfigPath(gesture
										.getSecondaryPath()));
						BufferedWriter printWriter = null;
						try {
							// createNewFile does not create missing parent directories, so the
							// secret subdirectory for this entry must already exist.
							if (!config.exists()) {
								config.createNewFile();
							}
							printWriter = new BufferedWriter(
									new OutputStreamWriter(
											new FileOutputStream(config),
											"UTF-8"));
							// The whole encrypted string is written as a single line, because
							// loadGestures reads only the first line of each config.
							printWriter.write(AesFileCipher
									.encryptString(
											PrivateAlbumKeys.getPrivateKey(),
											gesture.toJson().toString()));
							printWriter.flush();
						}catch(Exception e){
							e.printStackTrace();
						} finally {
							if (printWriter != null) {
								try {
									printWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				return gestures;
			}
		}
		return null;
	}

	/**
	 * Sends every gesture whose modify flag is STATE_ON, pairing the previous key (the backup)
	 * with the new email and gesture. Success means code 200 and result 900, and it returns the
	 * same list. Anything else returns null with the flags left on, so a later call resends them.
	 */
	final List<SafeboxSettings> uploadModifiedGestures(
			List<SafeboxSettings> gestures) {
		LogHelper.logWarning("aba",
				"post modified gestures to server called");
		JSONObject rootObject = null;
		try {
			JSONArray listRootObj = new JSONArray();
			String did = DeviceIdHelper.getInstance()
					.getDeviceIdMd5();
			for (SafeboxSettings gesture : gestures) {
				if (SafeboxSettings.STATE_ON == gesture
						.getSyncModifyFlag()) {
					JSONObject obj = new JSONObject();
					obj.put("deviceId", did);
					obj.put("gestureKey", gesture.getGestureBackup());
					JSONObject objNew = new JSONObject();
					objNew.put("email", gesture.getMail());
					objNew.put("new_gesturekey", gesture.getGesture());
					obj.put("new_info", objNew);
					listRootObj.put(obj);
				}
			}
			JSONObject rootRequestJson = new JSONObject();
			rootRequestJson.put("list", listRootObj);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jsondata", rootRequestJson.toString());
			String result = HttpRequestHelper.executeSync(
					MyApplication.context,
					PrivateAlbumKeys.modifyKeyUrl, params);
			LogHelper.logWarning("aba",
					"post modified gesture respond--->" + result);
			rootObject = new JSONObject(result);
		} catch (Exception e) {
			LogHelper.logWarning("aba",
					"post modified gesture error--->" + e.toString());
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (null != rootObject && 200 == rootObject.optInt("code")) {
			int postNewRet = rootObject.optInt("result");
			if (900 == postNewRet) {
				// 同步成功:修改同步标识并写入文件
				for (SafeboxSettings gesture : gestures) {
					if (SafeboxSettings.STATE_ON == gesture
							.getSyncModifyFlag()) {
						gesture.setSyncModifyFlag(SafeboxSettings.STATE_OFF);
						// Copying the current gesture into the backup makes the next modification
						// report this gesture as the old key.
						gesture.setGestureBackup(gesture.getGesture());
						File config = new File(
								CloudUtils.getConfigPath(gesture
										.getSecondaryPath()));
						BufferedWriter printWriter = null;
						try {
							if (!config.exists()) {
								config.createNewFile();
							}
							printWriter = new BufferedWriter(
									new OutputStreamWriter(
											new FileOutputStream(config),
											"UTF-8"));
							printWriter.write(AesFileCipher
									.encryptString(
											PrivateAlbumKeys.getPrivateKey(),
											gesture.toJson().toString()));
							printWriter.flush();
						} catch(Exception e){
							e.printStackTrace();
						} finally {
							if (printWriter != null) {
								try {
									printWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				return gestures;
			}
		}
		return null;

	}

	/**
	 * The scale animation is skipped when currentTab is null, which is only the case for the first
	 * fragment shown from onCreate. commitAllowingStateLoss lets the replace go through even after
	 * the state has been saved.
	 */
	private void switchFragment(BaseFragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentTab != null) {
			transaction.setCustomAnimations(
					AnimRes.fragment_scale_enter, 0);
		}
		if(!isFinishing()){ //Activity 在显示的时候才可以加载Fragment
			transaction.replace(ViewIds.fl_private_content, fragment);
			transaction.commitAllowingStateLoss();
	    }
	}

	/**
	 * The worker thread must be started before getLooper is called so its looper exists for
	 * SecretDataHandler. This must run before any workerHandler message is sent.
	 */
	private void initHandlers() {
		mainHandler = new MainHandler(PhotoSecretAssistantActivity.this);
		workerThread = new WorkerThread(
				PhotoSecretAssistantActivity.this);
		workerThread.start();
		workerHandler = new SecretDataHandler(PhotoSecretAssistantActivity.this,
				workerThread.getLooper());
	}

	/**
	 * Pending messages are dropped before the looper quits, so queued tab switches or gesture
	 * stores never run once the activity is being destroyed.
	 */
	private void releaseHandlers() {
		mainHandler.removeCallbacksAndMessages(null);
		workerHandler.removeCallbacksAndMessages(null);
		workerThread.quit();
	}

	@Override
	public Bundle getSafeboxBundle() {
		return extras;
	}

	@Override
	public void saveAccount(SafeboxSettings account) {
		if (account != null) {
			currentGesture = account;
		}
	}

	@Override
	public void showTab(String tabTag) {
		// Switching tabs is routed through the worker handler rather than done directly, so the
		// change happens later, after the message is handled.
		workerHandler.sendMessage(workerHandler.obtainMessage(
				STG_SWITCH_TAB, tabTag));
	}

	//用于切换fragment
	@Override
	public void showFragment(String tabTag, Bundle bundle) {

		// Each tag keeps one cached fragment. When a bundle is given to an existing fragment, its
		// current arguments are cleared and refilled in place instead of being replaced. A null
		// bundle keeps the old arguments. The gesture fragment never takes a bundle.
		if ("gesture".equals(tabTag)) {
			if(gestureFragment==null){
				gestureFragment = new GestureFragment();
			}
			switchFragment(gestureFragment);

		} else if ("email".equals(tabTag)) {
			if(emailFragment==null){
				emailFragment=EmailFragment.newInstance(bundle);
			}else{
				if(bundle !=null){
					Bundle data=emailFragment.getArguments();
					if(data==null){
						emailFragment.setArguments(bundle);
					}else{
						data.clear();
						data.putAll(bundle);
					}
				}

			}

			switchFragment(emailFragment);
		} else if ("secret".equals(tabTag)) {
			if(secretFragment==null){
				secretFragment= PhotoSecretAssistantFragment.newInstance(bundle);
			}else{
				if(bundle !=null){
					Bundle data=secretFragment.getArguments();
					if(data==null){
						secretFragment.setArguments(bundle);
					}else{
						data.clear();
						data.putAll(bundle);
					}
				}
			}
			switchFragment(secretFragment);

		} else if ("settings".equals(tabTag)) {
			if(settingsFragment==null){
				settingsFragment= GestureSettingsFragment.newInstance(bundle);
			}else{
				if(bundle !=null){
					Bundle data=settingsFragment.getArguments();
					if(data==null){
						settingsFragment.setArguments(bundle);
					}else{
						data.clear();
						data.putAll(bundle);
					}
				}
			}
			switchFragment(settingsFragment);
		} else if ("gesture_modify".equals(tabTag)) {
			if(gestureModifyFragment==null){
				gestureModifyFragment= GestureModifyFragment.newInstance(bundle);
			}else{
				if(bundle !=null){
					Bundle data=gestureModifyFragment.getArguments();
					if(data==null){
						gestureModifyFragment.setArguments(bundle);
					}else{
						data.clear();
						data.putAll(bundle);
					}
				}
			}
			switchFragment(gestureModifyFragment);
		}
			// currentTab is updated even for an unrecognised tag, in which case no fragment was
			// switched.
			currentTab = tabTag;
	}

	@Override
	public void storeGesture(List<Integer> dots) {
		workerHandler.sendMessage(workerHandler.obtainMessage(
				STG_HANDLE_GESTURE_DOTS, dots));
	}

	@Override
	public SafeboxSettings getAccount() {
		// Created lazily, so callers always get a non-null object to fill in.
		if (currentGesture == null) {
			currentGesture = new SafeboxSettings();
		}
		return currentGesture;
	}

	@Override
	public void setAccount(SafeboxSettings account) {
		// A null account is not added, but SAT_ON_NEW_ACCOUNT_ATTACHED is still posted to the main
		// handler.
		if (account != null) {
			gestureList.add(account);
		}
		mainHandler.sendEmptyMessage(SAT_ON_NEW_ACCOUNT_ATTACHED);
	}

	@Override
	public List<SafeboxSettings> getAccounts() {
		// Created lazily, so the list exists once this has been called.
		if (gestureList == null) {
			gestureList = new ArrayList<SafeboxSettings>();
		}
		return gestureList;
	}

	@Override
	public void onGestureUpdated() {
		mainHandler.sendEmptyMessage(SAT_GESTURE_UPDATED);
	}

	/**
	 * Each entry in the secret directory is treated as a gesture folder, and its name is mapped
	 * through getConfigPath to that gesture's config file. Entries without a config file, or whose
	 * first line fails to decrypt or parse, are skipped. The method returns an empty list when the
	 * directory is missing or unreadable.
	 */
	public static List<SafeboxSettings> loadGestures() {
		List<SafeboxSettings> loadSet = new ArrayList<SafeboxSettings>();
		File secretDir = new File(CloudUtils.getSecretDir());
		if (secretDir.exists()) {
			File[] configs = secretDir.listFiles();
			if (configs == null) {
				return loadSet;
			}
			LogHelper.logWarning("aba", "configs.length--->" + configs.length);
			if (0 != configs.length) {
				for (File config : configs) {
					BufferedReader reader = null;
					String configParentName = config.getName();
					config = new File(CloudUtils.getConfigPath(configParentName));
					if (config.exists()) {
						try {
							reader = new BufferedReader(new InputStreamReader(
									new FileInputStream(config), "UTF-8"));
							String line = reader.readLine();
							String decryptKey = PrivateAlbumKeys.getPrivateKey();
							String decrypted = AesFileCipher.decryptString(
									decryptKey, line);
							JSONObject jsonObject = new JSONObject(decrypted);
							LogHelper.logWarning("aba", "scan gesture--->"
									+ configParentName);
							SafeboxSettings set = new SafeboxSettings();
							// Missing keys fall back to defaults: a sync flag of 0 marks the
							// gesture for upload, and the modify flag starts off. The backup comes
							// from the "gesture0" key.
							set.setSyncFlag(jsonObject.optInt("syncFlag",
									0));
							set.setSyncModifyFlag(jsonObject.optInt(
									"syncModifyFlag",
									SafeboxSettings.STATE_OFF));
							set.setGestureBackup(jsonObject
									.optString("gesture0"));
							set.setGesture(jsonObject.optString("gesture"));
							set.setMail(jsonObject.optString("mail"));
							// The folder name is stored so that later rewrites by the upload
							// methods go back to the same config file.
							set.setSecondaryPath(configParentName);
							set.setPath(jsonObject.optString("path"));

							loadSet.add(set);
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
					}
				}
			}
		}

		return loadSet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Only this request code is forwarded, and only if the secret fragment has been created.
		case REQUEST_CODE_SECRET: {
			if (secretFragment != null) {
				secretFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {

		// The fragment of the current tab gets the first chance to consume the back press. If the
		// tab is "gesture", "email" or "secret" and its fragment returns true, or if "settings" or
		// "gesture_modify" consumes it, the activity stays open. In every other case, including an
		// unknown tab, finish is called.
		if (! ("gesture".equals(currentTab)
				&& gestureFragment.handleBackPressed())&&
			!("email".equals(currentTab)
				&& emailFragment.handleBack() ))
		{
			if (("secret".equals(currentTab)
					&& secretFragment.handleBack())){
				// 已由当前页面处理
			}
			else{
			    if ("settings".equals(currentTab)
				&& settingsFragment.handleBackPressed())
			         return;
			else
			{
				if(("gesture_modify".equals(currentTab)
						&& gestureModifyFragment.handleBackPressed()))
		            return ;

				else
			          finish();
			       }
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.photo_secret_assistant);
		// The extras are kept so that fragments can read them through getSafeboxBundle.
		extras = getIntent().getExtras();
		initHandlers();
		// STG_INIT is queued right after the handlers exist, so the worker starts loading while
		// the first fragment is set up.
		workerHandler.sendEmptyMessage(STG_INIT);
		// fragmentManager must be assigned before showFragment, because switchFragment begins its
		// transaction on it.
		fragmentManager = getSupportFragmentManager();
		showFragment("gesture", null);
		closeDialogReceiver = new CloseDialogReceiver(this);
		// This receiver is registered here and unregistered in onDestroy; the two calls must stay
		// paired.
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		LogHelper.logWarning("aba", "did--->" + DeviceIdHelper.getInstance().getDeviceIdMd5());
	}

	@Override
	protected void onDestroy() {
		releaseHandlers();
		unregisterReceiver(closeDialogReceiver);
		if (pendingPhotos != null) {
			pendingPhotos.clear();
			pendingPhotos = null;
		}

		// Runs on every destroy, so the TextLine cache is emptied after each use of this screen.
		clearTextLineCache();
		super.onDestroy();
	}

	// Clears android.text.TextLine's static cache via reflection.
	public static void clearTextLineCache() {
		Field field = null;
		try {
			Class<?> clazz = Class.forName("android.text.TextLine");
			field = clazz.getDeclaredField("sCached");
			field.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the class or field lookup fails, field stays null and nothing is cleared.
		if (field != null) {
			Object cached = null;
			try {
				cached = field.get(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cached != null) {
				// Every slot of the cached array is set to null, and the array itself stays in
				// place.
				int length = Array.getLength(cached);
				for (int i = 0; i < length; i++) {
					Array.set(cached, i, null);
				}
			}
		}
	}
}
