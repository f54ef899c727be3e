/*
 * Singleton that keeps the cached APK models whose packages are not installed, plus the latest
 * server-supplied groups. init seeds the list from ApkCache and registers for cache callbacks;
 * onModelInserted and onModelRemoved then keep it current, while onGroupLoaded from ApkDataProxy
 * replaces the groups. Both lists are synchronized wrappers, and compound updates lock them
 * explicitly. onApkList and onGroupLoaded also wake threads waiting on the manager's monitor.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.text.TextUtils;

import com.cx.module.data.center.ApkCenter;
import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;
import com.cx.module.data.util.HuanjiPackageChecker;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ApkUninstallManager implements ApkModelListener, ApkGroupListener {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ApkUninstallManager instance = null;
    private final Context appContext;
    private final List<ApkGroup> groups;
    private final List<ApkModel> uninstalledApps;
    private ApkInsertListener insertListener = null;

    private ApkUninstallManager(Context context) {
        this.groups = Collections.synchronizedList(new ArrayList());
        this.uninstalledApps = Collections.synchronizedList(new ArrayList());
        this.appContext = context.getApplicationContext();
        // Registered in the constructor, so group callbacks can arrive before init has filled the
        // uninstalled list.
        ApkDataProxy.getInstance(this.appContext).addGroupListener(this);
    }

    public static ApkUninstallManager getInstance(Context context) {
        if(instance == null) {
            synchronized(ApkUninstallManager.class) {
                if(instance == null) {
                    instance = new ApkUninstallManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns true at the first model whose packageName equals pkg; a null pkg never matches, so
     * it returns false.
     */
    private boolean containsPackage(String pkg) {
        Iterator iterator = this.uninstalledApps.iterator();

        ApkModel model;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            model = (ApkModel)iterator.next();
        } while(pkg == null || !pkg.equals(model.packageName));

        return true;
    }

    /**
     * Keeps only models whose file path contains /huanji/, preserving input order and leaving the
     * input list unmodified.
     */
    private List<ApkModel> filterHuanji(List<ApkModel> models) {
        ArrayList<ApkModel> filterModels = new ArrayList();
        Iterator iterator = models.iterator();

        while(iterator.hasNext()) {
            ApkModel model = (ApkModel)iterator.next();
            if(model.getPath().contains("/huanji/")) {
                filterModels.add(model);
            }
        }

        return filterModels;
    }

    // Keeps one uninstalled model per package, preferring the highest version code.
    private List<ApkModel> deduplicate(List<ApkModel> models) {
        // A null or empty input gives an empty list.
        ArrayList<ApkModel> results = new ArrayList();
        if(models != null && models.size() != 0) {
            HashMap<String, ApkModel> maps = new HashMap();
            Iterator iterator = models.iterator();

            while(true) {
                ApkModel model;
                do {
                    do {
                        do {
                            if(!iterator.hasNext()) {
                                // Results follow HashMap iteration order, not the input order.
                                iterator = maps.values().iterator();

                                while(iterator.hasNext()) {
                                    model = (ApkModel)iterator.next();
                                    results.add(model);
                                }

                                return results;
                            }

                            // A model is skipped when it is installed, has an empty package name,
                            // or is a package HuanjiPackageChecker flags; the three nested loops
                            // apply those tests in turn.
                            model = (ApkModel)iterator.next();
                        } while(model.isInstalled());
                    } while(TextUtils.isEmpty(model.getPackageName()));
                } while(HuanjiPackageChecker.isHuanjiPackage(model.getPackageName()));

                ApkModel mapModel = maps.get(model.getPackageName());
                // On equal version codes the model seen first stays; e.g. versions 3, 5, 5 of one
                // package leave the first version 5 model.
                if(mapModel == null) {
                    maps.put(model.getPackageName(), model);
                } else if(mapModel.getVersionCode() < model.getVersionCode()) {
                    maps.remove(mapModel.getPackageName());
                    maps.put(model.getPackageName(), model);
                }
            }
        } else {
            return results;
        }
    }

    public void init() {
        // Only cache entries accepted by ApkCenter.validator are considered.
        List<ApkModel> validList = ApkCache.getInstance(this.appContext).queryAll(ApkCenter.validator);
        LogHelper.logInfo("ApkUninstallManager", "init, queryAll:" + validList.size());
        // From here on, cache inserts and removals reach onModelInserted and onModelRemoved.
        ApkCache.getInstance(this.appContext).addListener(this);
        // For an empty cache markInstalled returns null and deduplicate turns that into an empty
        // list, so the tracked list is then cleared.
        List<ApkModel> validUninstallList = this.deduplicate(this.markInstalled(validList));
        synchronized(this.uninstalledApps) {
            this.uninstalledApps.clear();
            this.uninstalledApps.addAll(validUninstallList);
        }
    }

    @Override
    public void onModelRemoved(ApkModel model) {
        if(model == null) {
            LogHelper.logError("ApkUninstallManager", "onDelete model is null.");
        } else {
            long id = model.getId();
            LogHelper.logInfo("ApkUninstallManager", "onDelete... id:" + id);
            synchronized(this.uninstalledApps) {
                // Only the first model with a matching id, searching from the end, is removed; ids
                // are compared as numbers.
                for(int i = this.uninstalledApps.size() - 1; i >= 0; --i) {
                    ApkModel uninstalled = this.uninstalledApps.get(i);
                    LogHelper.logInfo("ApkUninstallManager", "mUnInstalleds... id:" + uninstalled.getId());
                    if(id == uninstalled.getId()) {
                        this.uninstalledApps.remove(i);
                        break;
                    }
                }
            }

            synchronized(this.groups) {
                // In each group at most one model with that id is removed, through the list that
                // getApks returns.
                for(int i = this.groups.size() - 1; i >= 0; --i) {
                    ApkGroup group = this.groups.get(i);
                    List<ApkModel> apks = group.getApks();

                    for(int j = apks.size() - 1; j >= 0; --j) {
                        ApkModel groupModel = apks.get(j);
                        LogHelper.logInfo("ApkUninstallManager", "mGroups... id:" + groupModel.getId());
                        if(id == groupModel.getId()) {
                            apks.remove(j);
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onApkList(List<ApkModel> models) {
        // Only wakes threads waiting on this manager; the delivered models are not used.
        synchronized(this) {
            this.notifyAll();
            LogHelper.logInfo("ApkUninstallManager", "notifyAll...");
        }
    }

    @Override
    public void onGroupLoaded(List<ApkGroup> groups, List<ApkModel> models) {
        Iterator groupIterator = groups.iterator();

        while(groupIterator.hasNext()) {
            ApkGroup group = (ApkGroup)groupIterator.next();
            Iterator apkIterator = group.getApks().iterator();

            while(apkIterator.hasNext()) {
                ApkModel model = (ApkModel)apkIterator.next();
                LogHelper.logInfo("ApkUninstallManager", "onResponseGroupData, apkModel:" + model);
            }
        }

        LogHelper.logInfo("ApkUninstallManager", "onResponseGroupData:" + groups.size());
        // The server groups replace the previous ones entirely, even when the new list is empty.
        synchronized(this.groups) {
            this.groups.clear();
            this.groups.addAll(groups);
        }

        synchronized(this) {
            this.notifyAll();
            LogHelper.logInfo("ApkUninstallManager", "notifyAll...");
        }
    }

    /**
     * Removes entries whose package equals packageName and reports whether any were removed; an
     * empty name or an empty list returns false without taking the lock.
     */
    public boolean removeByPackage(String packageName) {
        int count = 0;
        if(TextUtils.isEmpty(packageName)) {
            return false;
        } else if(this.uninstalledApps.isEmpty()) {
            return false;
        } else {
            synchronized(this.uninstalledApps) {
                for(int i = this.uninstalledApps.size() - 1; i >= 0; --i) {
                    ApkModel model = this.uninstalledApps.get(i);
                    if(packageName.equals(model.getPackageName())) {
                        this.uninstalledApps.remove(model);
                        ++count;
                    }
                }
            }

            boolean removed = count > 0;
            return removed;
        }
    }

    /**
     * Returns the live synchronized list itself, so callers see later changes and must lock it
     * while iterating.
     */
    public List<ApkModel> getUninstalled() {
        LogHelper.logInfo("ApkUninstallManager", "mUnInstalleds size:" + this.uninstalledApps.size());
        return this.uninstalledApps;
    }

    /**
     * Sets each model's installed flag in place from the user and system installed lists and
     * returns the same list; null or empty input returns null.
     */
    public List<ApkModel> markInstalled(List<ApkModel> models) {
        if(models != null && !models.isEmpty()) {
            ArrayList checkModels = new ArrayList();
            checkModels.addAll(ApkInstalledManager.getInstance(this.appContext).getInstallList());
            checkModels.addAll(ApkInstalledManager.getInstance(this.appContext).getSystemInstalls());
            Iterator modelIterator = models.iterator();

            while(true) {
                while(modelIterator.hasNext()) {
                    ApkModel model = (ApkModel)modelIterator.next();
                    String pkg = model.getPackageName();
                    // Reset first so a stale true flag cannot survive once the package is no
                    // longer installed.
                    model.setInstalled(false);
                    Iterator checkIterator = checkModels.iterator();

                    while(checkIterator.hasNext()) {
                        ApkModel checkModel = (ApkModel)checkIterator.next();
                        if(pkg.equals(checkModel.getPackageName())) {
                            model.setInstalled(true);
                            break;
                        }
                    }
                }

                return models;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onModelInserted(ApkModel model) {
        // A null model, or one whose package is already tracked, is ignored, so repeated inserts
        // of one package add it only once.
        if(model != null && !this.containsPackage(model.packageName)) {
            LogHelper.logInfo("ApkUninstallManager", "onInsert... model:" + model);
            model.setInstalled(false);
            ArrayList checkModels = new ArrayList();
            checkModels.addAll(ApkInstalledManager.getInstance(this.appContext).getInstallList());
            checkModels.addAll(ApkInstalledManager.getInstance(this.appContext).getSystemInstalls());
            Iterator iterator = checkModels.iterator();

            while(iterator.hasNext()) {
                ApkModel installedModel = (ApkModel)iterator.next();
                if(installedModel.getPackageName().equals(model.getPackageName())) {
                    // Already installed: not tracked as uninstalled.
                    model.setInstalled(true);
                    return;
                }
            }

            // Only packages missing from both installed lists are tracked and announced to the
            // insert listener.
            this.uninstalledApps.add(model);
            if(this.insertListener != null) {
                this.insertListener.onApkInserted(model);
            }
        }

    }

    /**
     * Returns the uninstalled models filtered by filterHuanji, as a new list copied while holding
     * the list's lock.
     */
    public List<ApkModel> getGroups() {
        List<ApkModel> filterResult;
        synchronized(this.uninstalledApps) {
            filterResult = this.filterHuanji(this.uninstalledApps);
        }
        LogHelper.logInfo("ApkUninstallManager", "mGroups size:" + filterResult.size());
        return filterResult;
    }

}
