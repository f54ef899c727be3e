package com.cx.module.data.apk;

import android.content.Context;
import android.text.TextUtils;

import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Passes results from ApkNetworkUtil on to weakly held group and update listeners. It registers
 * itself as that util's observer when constructed.
 */
public class ApkDataProxy implements ApkDataObserver {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile ApkDataProxy sInstance = null;
	private ApkNetworkUtil apkNetworkUtil = null;
	private final List<WeakReference<ApkGroupListener>> groupListeners = Collections
			.synchronizedList(new ArrayList<WeakReference<ApkGroupListener>>());
	private final List<WeakReference<ApkUpdateListener>> updateListeners = Collections
			.synchronizedList(new ArrayList<WeakReference<ApkUpdateListener>>());
	private final Context context;

	private ApkDataProxy(Context context) {
		// Keeps only the application context, so the singleton does not hold an activity alive.
		this.context = context.getApplicationContext();
		this.apkNetworkUtil = new ApkNetworkUtil(context);
		this.apkNetworkUtil.addDataObserver(this);
	}

	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static ApkDataProxy getInstance(Context context) {
		if (sInstance == null) {
			synchronized (ApkNetworkUtil.class) {
				if (sInstance == null) {
					sInstance = new ApkDataProxy(context);
				}
			}
		}
		return sInstance;
	}

	@Override
	public void onApkResult(int type, List<ApkModel> resultList) {
		// Type 1 goes to group listeners and type 2 to update listeners; any other type is
		// dropped.
		if (type == 1) {
			dispatchToGroupListeners(type, resultList);
		} else if (type == 2) {
			dispatchToUpdateListeners(resultList);
		}

	}

	/**
	 * Listeners are held weakly, so callers must keep their own strong reference or callbacks stop
	 * once the listener is collected. Null is ignored and adding the same instance twice does
	 * nothing.
	 */
	public void addGroupListener(ApkGroupListener listener) {
		if (listener != null) {
			// Iterating a synchronizedList requires holding its lock, or a concurrent add could
			// break the iteration.
			synchronized (this.groupListeners) {
				for (WeakReference<ApkGroupListener> l : groupListeners) {
					ApkGroupListener registered = l.get();
					if (registered == listener) {
						return;
					}
				}
				WeakReference<ApkGroupListener> wr = new WeakReference<ApkGroupListener>(
						listener);
				this.groupListeners.add(wr);
			}
		}
	}

	public void addUpdateListener(ApkUpdateListener listener) {
		if (listener != null) {
			synchronized (this.updateListeners) {
				for (WeakReference<ApkUpdateListener> l : updateListeners) {
					ApkUpdateListener registered = l
							.get();
					if (registered == listener) {
						return;
					}
				}
				WeakReference<ApkUpdateListener> wr = new WeakReference<ApkUpdateListener>(
						listener);
				this.updateListeners.add(wr);
			}
		}
	}

	public void queryNetwork(List<ApkModel> apks) {
		apkNetworkUtil.requestApkStates(apks);
	}

	@Override
	public void onGroupResult(List<ApkGroup> groups, List<ApkModel> resultList) {
		List<ApkModel> notOfficialApks = new ArrayList<ApkModel>();
		// Keyed by package name; if resultList has two entries for one package, the later one
		// wins.
		HashMap<String, ApkModel> map = new HashMap<String, ApkModel>();
		for (ApkModel apk : resultList) {
			map.put(apk.getPackageName(), apk);
		}

		Iterator<ApkGroup> it = groups.iterator();
		while (it.hasNext()) {
			ApkGroup group = it.next();
			List<ApkModel> apks = group.getApks();
			// Group entries are overwritten in place with the local model matched by package name.
			// Unmatched entries keep the values they came with.
			for (ApkModel apk : apks) {
				ApkModel localApk = map
						.get(apk.getPackageName());
				if (localApk != null) {
					apk.setId(localApk.getId());
					apk.setVersionCode(localApk.getVersionCode());
					apk.setVersionName(localApk.getVersionName());
					if((!context.getPackageName().equals("com.cx.photosdk"))&&(!context.getPackageName().equals("com.cx.photo"))) {
						apk.setIconPath(localApk.getIconPath());
					}
					apk.setPath(localApk.getPath());
					// Upgradable entries keep their own size instead of the local one.
					if (!apk.isUpgradable()) {
						apk.setSize(localApk.getSize());
					}
					// Only entries with group id 0 take the local label.
					if (apk.getGroupId() == 0) {
						apk.setLabel(localApk.getLable());
					}
					// A mismatch is flagged only when both signature digests are non-empty. The
					// local model is then also marked and collected for the listeners.
					if(!TextUtils.isEmpty(apk.getSignmd5()) && !TextUtils.isEmpty(localApk.getSignmd5()))
					if (!apk.getSignmd5().equals(localApk.getSignmd5())) {
						localApk.setNotOfficial(true);
						apk.setNotOfficial(true);
						notOfficialApks.add(localApk);
					}
				}
			}

		}

		// Always called; notifyGroupData itself skips a null or empty group list.
		notifyGroupData(groups, notOfficialApks);
	}

	/**
	 * Null or empty results are not dispatched.
	 */
	public void dispatchToGroupListeners(int type, List<ApkModel> result) {
		if ((result != null) && (!result.isEmpty())) {
			LogHelper.logInfo("ApkNetworkDataProxy", "sendOnErrorToUI");
			synchronized (this.groupListeners) {
				for (WeakReference<ApkGroupListener> reference : this.groupListeners) {
					ApkGroupListener listener = reference
							.get();
					if (listener != null) {
						listener.onApkList(result);
					}
				}
			}
		}
	}

	public void dispatchToUpdateListeners(List<ApkModel> result) {
		if ((result != null) && (!result.isEmpty())) {
			LogHelper.logInfo("ApkNetworkDataProxy", "sendOnErrorToUI");
			synchronized (this.updateListeners) {
				for (WeakReference<ApkUpdateListener> reference : this.updateListeners) {
					ApkUpdateListener listener = reference
							.get();
					if (listener != null) {
						listener.onUpdateList(result);
					}
				}
			}
		}
	}

	@Override
	public void onUpdateResult(List<ApkModel> items, List<ApkModel> resultList) {
		LogHelper.logInfo("ApkNetworkDataProxy",
				"size---->" + items.size());
		HashMap<String, ApkModel> map = new HashMap<String, ApkModel>();
		for (ApkModel apk : resultList) {
			map.put(apk.getPackageName(), apk);
		}
		// Unlike onGroupResult, every matched item has its not-official flag set or reset here.
		// The label is filled only when the item's own label is empty.
		for (ApkModel apk : items) {
			ApkModel localApk = map.get(apk.getPackageName());
			if (localApk != null) {
				apk.setVersionCode(localApk.getVersionCode());
				apk.setVersionName(localApk.getVersionName());
				if ((!context.getPackageName().equals("com.cx.photosdk")) && (!context.getPackageName().equals("com.cx.photo"))) {
					apk.setIconPath(localApk.getIconPath());
				}
				if (TextUtils.isEmpty(apk.getLable())) {
					apk.setLabel(localApk.getLable());
				}
				if(!TextUtils.isEmpty(apk.getSignmd5()) && !TextUtils.isEmpty(localApk.getSignmd5())
						&& !apk.getSignmd5().equals(localApk.getSignmd5())) {
					apk.setNotOfficial(true);
				} else {
					apk.setNotOfficial(false);
				}
			}
		}

		List<ApkModel> updateList = new ArrayList<ApkModel>();
		List<ApkModel> notOfficialList = new ArrayList<ApkModel>();

		for (ApkModel apk : items) {
			// Only items with server state 0 that are upgradable and not flagged go to the update
			// list, so a flagged apk is never offered as an update.
			if (apk.getServerState() == 0 && apk.isUpgradable() && !apk.isNotOfficial()) {
				updateList.add(apk);
			}
			if (apk.isNotOfficial()) {
				// The host app's own package is never reported as not official.
				if(apk.getPackageName().equals(context.getPackageName())) continue;
				notOfficialList.add(apk);
			}
		}
		notifyUpdateData(updateList, notOfficialList);
	}

	public void notifyGroupData(List<ApkGroup> result, List<ApkModel> nofficialList) {
		if ((result != null) && (!result.isEmpty())) {
			LogHelper.logInfo("ApkNetworkDataProxy", "sendOnGroupDataToUI");
			synchronized (this.groupListeners) {
				for (WeakReference<ApkGroupListener> reference : this.groupListeners) {
					ApkGroupListener listener = reference
							.get();
					if (listener != null) {
						listener.onGroupLoaded(result, nofficialList);
					}
				}
			}
		}
	}

	public void notifyUpdateData(List<ApkModel> result, List<ApkModel> nofficialList) {
		// Dispatches when either list has content, so a listener may receive one empty list.
		if (((result != null) && (!result.isEmpty())) || ((nofficialList != null) && (!nofficialList.isEmpty()))) {
			LogHelper.logInfo("ApkNetworkDataProxy", "sendOnUpdateDataToUI");
			synchronized (this.updateListeners) {
				for (WeakReference<ApkUpdateListener> reference : this.updateListeners) {
					ApkUpdateListener listener = reference
							.get();
					if (listener != null) {
						listener.onUpdateLoaded(result, nofficialList);
					}
				}
			}
		}
	}

}
