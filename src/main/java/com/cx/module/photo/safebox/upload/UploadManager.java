/*
 * Process-wide coordinator for cloud photo uploads. syncGroup turns local images, gathered into
 * BaseGroups, into CloudUploadTasks inside UploadTaskGroups, stores them through DatabaseHelper
 * and starts them on a priority thread pool. Scans, background syncs, deletions and item status
 * changes run on a separate three-thread pool. Three in-memory views are kept in step: taskGroups
 * per album, allTasks for every known task and activeTasks for tasks loaded or started this
 * session, plus counters for progress. recoverLastTasks and resortAndResume act only on tasks
 * already in allTasks, which loadTasksFromDb or syncGroup fill, and changes are announced through
 * EventBus progress and red-point events.
 */
package com.cx.module.photo.safebox.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ConfigSwitches;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.DatabaseHelper;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.bean.FileRecord;
import com.cx.module.photo.safebox.bean.Photo;
import com.cx.module.photo.safebox.bean.PhotoGrouping;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.module.photo.safebox.bean.UploadTaskGroup;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.utils.FileMd5Utils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadManager {
    static final String TAG = UploadManager.class.getSimpleName();
    Context appContext;
    /**
     * Persists upload groups and their tasks per user id.
     */
    DatabaseHelper groupStore;
    /**
     * Cloud photo records of the current user, assigned by BackgroundSyncRunnable; while null,
     * isAlreadyUploaded returns false for every image.
     */
    List<Photo> photos;
    /**
     * 注意这个task队列需要保证线程安全，如果有多线程同时操作的情况下，要对这个队列进行加锁操作
     */
    private java.util.List<UploadTaskGroup> taskGroups;
    /**
     * Set as every task's secondary callback so the manager hears all state changes.
     */
    private UploadEventHandler taskCallback;
    private static UploadManager instance;
    /**
     * Every task known in this session; sorting in resortAndResume and recoverLastTasks reorders
     * this shared list in place.
     */
    private List<CloudUploadTask> allTasks = null;
    /**
     * Tasks loaded from storage or started or restarted this session; the finished and unfinished
     * counts are taken over this list.
     */
    private List<CloudUploadTask> activeTasks = null;
    private ChunkProgressListener listener;
    /**
     * Model ids checked by removeTasks to decide whether activeCount is lowered; the size of
     * retryIdList is also reported as progress.
     */
    private List<Long> idList = new ArrayList<>();
    private List<Long> retryIdList = new ArrayList<>();
    /**
     * Tasks not in state 4 at load plus tasks created by syncGroup; notifyProgress reports it and
     * removeTasks lowers it.
     */
    private int activeCount = 0;
    /**
     * Built once and posted again on each progress update.
     */
    private ModuleEvent updateEvent;
    /**
     * Keep a second local scan or background sync from being submitted while one is marked
     * running; BackgroundSyncRunnable clears backgroundRunning when it ends.
     */
    AtomicBoolean scanRunning = new AtomicBoolean(false);
    AtomicBoolean backgroundRunning = new AtomicBoolean(false);
    PhotoGrouping photoCallback;
    /**
     * Three-thread pool for bookkeeping jobs, created on first use by getFixedPool.
     */
    private ExecutorService fixedPool;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the uploads themselves; created by getUploadPool.
     */
    private ExecutorService uploadPool;

    /**
     * The application context lets the singleton outlive any Activity. The lists are synchronized
     * wrappers because pool threads and the UI thread both touch them.
     */
    private UploadManager(Context context) {
        appContext = context.getApplicationContext();
        taskGroups = Collections.synchronizedList(new ArrayList<UploadTaskGroup>());
        allTasks = Collections.synchronizedList(new ArrayList<CloudUploadTask>());
        activeTasks = Collections.synchronizedList(new ArrayList<CloudUploadTask>());
        taskCallback = new UploadEventHandler(this);
        groupStore = DatabaseHelper.getInstance(appContext);
    }

    /**
     * Tags each image with tagTitle and collects those not yet uploaded until maxSize are taken.
     * It adds them as one BaseGroup when any were found and returns the quota left. Null lists, no
     * images or an empty title return maxSize unchanged. Images after the cut-off are neither
     * tagged nor checked.
     */
    int fillGroup(List<BaseGroup> files, List<ImagesModel> images, String tagTitle, int maxSize) {
        if (files != null && images != null && images.size() > 0 && !PhoneInfoHelper.isEmptyText(tagTitle)) {
            int count = 0;
            int size = images.size();
            List<ImagesModel> list = new ArrayList<>();
            for (int i = 0; i < size && count < maxSize; i++) {
                ImagesModel photo = images.get(i);
                // Set before the check, since isAlreadyUploaded matches on both md5 and group
                // name.
                photo.setGroup(tagTitle);
                if (!isAlreadyUploaded(photo)) {
                    list.add(photo);
                    count++;
                }
            }
            if (list.size() > 0) {
                BaseGroup group = new BaseGroup();
                group.setGroupName(tagTitle);
                group.setPhotoList(list);
                files.add(group);
            }
            maxSize -= count;
        }
        return maxSize;
    }

    /**
     * Double-checked lazy singleton; only the context passed on the first call is used, and later
     * ones are ignored.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * pauseTask uses this with state 5 to record a paused model.
     */
    void processModel(int state, ImagesModel mImagesModel) {
        getFixedPool().submit(new ItemStatusTask(this, mImagesModel, state));
    }

    /**
     * 通知进度
     *
     * @param state         状态
     * @param translateType 传输类型
     */
    synchronized void notifyProgress(int state, String translateType) {
        // Only state 4 reaches the listener, with retryIdList's size and activeCount; other states
        // or a null listener do nothing.
        switch (state) {
            case 4:
                if (listener != null) {
                    listener.onProgress(translateType, retryIdList.size(), activeCount);
                }
                break;
        }
    }

    /**
     * The path is the bank root, the encrypt folder and the model's group, so group and file name
     * must match the values used when the copy was written. A missing file is skipped, and the
     * result of delete is ignored.
     */
    void deleteEncryptedFile(ImagesModel photo) {
        String photoDir = CloudUtils.getPhotoBankRoot(appContext)
                + "encrypt/" + File.separator + photo.getGroup();

        File file = new File(photoDir, photo.getFileName() + ".hz");
        if (file.exists()) {
            file.delete();
        }
    }

    void uploadModel(ImagesModel imagesModel, boolean isBackground) {
        getFixedPool().submit(new CloudSaveTask(this, imagesModel, isBackground));
    }

    /**
     * Merges one BaseGroup into its UploadTaskGroup. A task is created and started for each image
     * whose md5 is not yet in the group. Existing tasks in states 2 to 4 are reset to 0 and
     * restarted, and other tasks are left as they are; the group is then stored. Being
     * synchronized, two syncs of the same group run one after the other, and the second finds the
     * first's tasks by md5.
     */
    private synchronized void syncGroup(BaseGroup baseGroup, boolean isBackground, boolean allowMobileNet) {
        boolean eventSend = true;
        if (baseGroup != null) {
            LogHelper.logInfo(TAG, "Sync photoGroup:" + baseGroup.getGroupName());
            UploadTaskGroup taskGroup = findOrCreateGroup(baseGroup, isBackground, allowMobileNet);
            List<ImagesModel> list = baseGroup.getPhotoList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImagesModel model = list.get(i);
                File file = new File(model.getPath());
                // The md5 identifies a task within its group, so it is computed from the file when
                // the model lacks one.
                if (PhoneInfoHelper.isEmptyText(model.getFileMd5())) {
                    model.setFileMd5(FileMd5Utils.fileMd5(file, false));
                }
                CloudUploadTask task = taskGroup.isExistTask(model.getFileMd5());
                if (task == null) {
                    model.setSize(file.length());
                    model.setFileName(file.getName());
                    model.setGroup(taskGroup.getGroupName());
                    model.setLastModified(System.currentTimeMillis());
                    FileRecord record = CloudUtils.buildUploadTask(CloudUtils.getUserId(appContext), taskGroup, model);
                    // Background tasks get count+1, and foreground tasks get the negation of
                    // count+1, where count starts at 1. With 2 same-flag tasks not in state 4, a
                    // foreground task gets -(3+1) = -4 and a background task gets 2+1 = 3; the
                    // value is handed to the task through notifyChunkUploaded.
                    int priority = countPendingTasks(isBackground);
                    if (isBackground) {
                        priority += 1;
                    } else {
                        priority += 1;
                        priority = -priority;
                    }

                    task = new CloudUploadTask(appContext, model, record);
                    task.notifyChunkUploaded(priority);
                    // The key joins group name and path, for example "Camera-/sdcard/DCIM/a.jpg".
                    task.setUrl(taskGroup.getGroupName() + "-" + model.getPath());
                    task.setBackground(isBackground);
                    task.setState(0);
                    // The manager hears every state; the transfer list's row takes the first
                    // callback only while it is shown.
                    task.setSecondaryCallback(taskCallback);
                    // The task joins its group before it starts, and is then counted in
                    // activeCount and both lists.
                    taskGroup.getTaskList().add(task);
                    task.start(getUploadPool());
                    activeCount++;
                    activeTasks.add(task);
                    allTasks.add(task);
                    // Only the first new task in a call sends the red-point event.
                    if (eventSend) {
                        // eventbus通知红点显示
                        ModuleEvent all = ModuleEventFactory.createDataEvent(new RedPointBean(true), Type.RED_POINT);
                        EventBus.getDefault().post(all);
                        eventSend = false;
                    }
                } else if (isUploadingState(task.getState())) {
                    switch (task.getState()) {
                        case 2:
                        case 3:
                        case 4:
                            activeTasks.add(task);
                            task.setState(0);
                            task.setSecondaryCallback(taskCallback);
                            task.start(getUploadPool());
                            break;
                    }
                }
            }
            //保存要同步的相册组数据
            groupStore.insertUploadGroup(taskGroup, CloudUtils.getUserId(appContext));
        }
    }

    /**
     * DeleteTasksRunnable calls this when deletion is done; a null callback posts nothing.
     */
    void notifyCallback(PhotoDeleteListener callback) {
        if (callback != null) {
            //mainHandler即在UI线程中回调
            mainHandler.post(new NotifyCallbackRunnable(this, callback));
        }
    }

    /**
     * Returns the first stored group that isSameGroup matches, without updating that group's
     * network or background flags. Otherwise it builds a group from the BaseGroup's dates and
     * name, with an empty task list and status 0, and appends it to taskGroups.
     */
    private UploadTaskGroup findOrCreateGroup(BaseGroup baseGroup, boolean isBackground, boolean allowMobileNet) {
        int size = taskGroups.size();
        for (int i = 0; i < size; i++) {
            if (taskGroups.get(i).isSameGroup(baseGroup)) {
                return taskGroups.get(i);
            }
        }
        UploadTaskGroup taskGroup = new UploadTaskGroup();
        taskGroup.setLunarDate(baseGroup.getLunarDate());
        taskGroup.setSolarDate(baseGroup.getSolarDate());
        taskGroup.setDateType(baseGroup.getDateType());
        taskGroup.setGroupName(baseGroup.getGroupName());
        taskGroup.setUpload(true);
        taskGroup.setTaskList(new ArrayList<CloudUploadTask>());
        taskGroup.setGroupStatus(0);
        taskGroup.setAllowMobileNet(allowMobileNet);
        taskGroup.setBackground(isBackground);
        taskGroups.add(taskGroup);
        return taskGroup;
    }

    /**
     * Queues a PathGroupTask for the model on the fixed pool.
     */
    void deleteModel(ImagesModel model) {
        getFixedPool().submit(new PathGroupTask(this, model));
    }

    /**
     * True for states 2 through 5.
     */
    private boolean isUploadingState(int taskState) {
        return taskState == 2 || taskState == 3
                || taskState == 4 || taskState == 5;
    }

    /**
     * Linear scan of photos for an uploaded record with the same md5 and group name. A null model
     * or null photos gives false. Any exception, such as a record whose md5 is null, is printed
     * and treated as not uploaded.
     */
    boolean isAlreadyUploaded(ImagesModel model) {
        try {
            if (model != null && photos != null) {
                int size = photos.size();
                for (int i = 0; i < size; i++) {
                    Photo photo = photos.get(i);
                    if (photo.isUploaded()) {
                        if (photo.getMd5().equals(model.getFileMd5()) && photo.getPhotoGroupName().equals(model.getGroup())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Splits the tasks into those in state 4 and all the others and sorts each part with
     * LastModifiedComparator. The others come first. Null or empty input returns null, so
     * getTaskGroups keeps that group's current list.
     */
    private List<CloudUploadTask> sortTasks(List<CloudUploadTask> taskList) {
        List<CloudUploadTask> tasks = null;
        if (taskList != null && taskList.size() > 0) {
            // 任务分未完成与已完成两组
            List<CloudUploadTask> noPauseList = new ArrayList<>();
            List<CloudUploadTask> pauseList = new ArrayList<>();
            tasks = new ArrayList<>();
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                CloudUploadTask task = taskList.get(i);
                if (task.getState() == 4) {
                    pauseList.add(task);
                } else {
                    noPauseList.add(task);
                }
            }
            // 未完成任务排序
            if (noPauseList.size() > 0) {
                Collections.sort(noPauseList, new LastModifiedComparator(this));
                tasks.addAll(noPauseList);
            }
            // 已完成任务排序
            if (pauseList.size() > 0) {
                Collections.sort(pauseList, new LastModifiedComparator(this));
                tasks.addAll(pauseList);
            }
        }
        return tasks;
    }

    /**
     * Counts tasks with the same background flag that are not in state 4, starting from 1 for
     * foreground; two such foreground tasks give 3.
     */
    private int countPendingTasks(boolean isBackground) {
        int count = isBackground ? 0 : 1;
        int size = allTasks.size();
        for (int i = 0; i < size; i++) {
            CloudUploadTask task = allTasks.get(i);
            if (task.getState() != 4 && task.isBackground() == isBackground) {
                count++;
            }
        }
        return count;
    }

    /**
     * isFirst becomes the runnable's forced flag. The flag is set before submission, so a second
     * call while a pass is queued is only logged.
     */
    private void startBackgroundTask(boolean isFirst) {
        if (!backgroundRunning.get()) {
            backgroundRunning.set(true);
            getFixedPool().submit(new BackgroundSyncRunnable(this, isFirst));
        } else {
            LogHelper.logInfo(TAG, "Exec background task failed,already thread running...");
        }
    }

    /**
     * One lazily created pool shared by processModel, uploadModel, deleteModel, deleteTasks,
     * startBackup and startBackgroundTask.
     */
    private ExecutorService getFixedPool() {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(3);
        }
        return fixedPool;
    }

    /**
     * Returns a reversed copy of taskGroups, or null when there are none. The copy holds the same
     * group objects, so replacing each group's task list with its sorted list also changes the
     * groups inside taskGroups.
     */
    public List<UploadTaskGroup> getTaskGroups() {
        List<UploadTaskGroup> ret = null;
        if (taskGroups.size() > 0) {
            ret = new ArrayList<>();
            ret.addAll(taskGroups);
            //把各组的任务进行重新排序
            int size = ret.size();
            for (int i = 0; i < size; i++) {
                UploadTaskGroup group = ret.get(i);
                List<CloudUploadTask> taskList = sortTasks(group.getTaskList());
                if (taskList != null) {
                    group.setTaskList(taskList);
                }
            }
            // 最后一次同步最新数据排在顶部
            Collections.reverse(ret);
        }
        return ret;
    }

    /**
     * 后台服务自动备份
     */
    public void startBackgroundUpload(int batteryLevel) {
        if (!NetworkUtils.isWifiConnected(appContext)) {
            LogHelper.logInfo(TAG, "Current network is mobile network or network disconnected");
            LogHelper.logInfo(TAG, "非wifi条件，无法自动备份");
            return;
        }
        boolean isBackupOpen = PrefsUtil.getInt(appContext, "background_upload_switch", 1) == 1 ? true : false;
        boolean isOutDate = CloudUtils.isVipExpired(appContext);
        boolean isDifferentDevice = CloudUtils.isHintShown(appContext);
        int maxSize = CloudUtils.getRemainingCount(appContext);
        boolean isEnoughBattery = (batteryLevel >= 20) ? true : false;
        boolean policyOpen = ConfigSwitches.isSwitchOn(appContext, "switch_auto_upload");
        String format = "Start background sync " +
                "switch:" + isBackupOpen +
                ", isOutDate:" + isOutDate +
                ",isDifferentDevice:" + isDifferentDevice +
                ",max :" + maxSize +
                ",batteryLevel:" + batteryLevel +
                ",policySwitch:" + policyOpen;
        LogHelper.logInfo(TAG, format);
        if (!isBackupOpen || !policyOpen || isOutDate || isDifferentDevice || maxSize <= 0 || !isEnoughBattery) {
            LogHelper.logInfo(TAG, "开关或非常用设备，无法自动备份");
            return;
        }

        long lastSyncTime = PrefsUtil.getLong(appContext, "background_sync_time", 0L);
        long current = System.currentTimeMillis();
        // Elapsed time is floored: 47 hours gives days = 1, while 23 hours 59 minutes gives 0 and
        // no pass.
        int minutes = (int) ((current - lastSyncTime) / (60 * 1000));
        int hours = minutes / 60;
        int days = hours / 24;
        LogHelper.logInfo(TAG, "Last sync time m:" + minutes + ",h:" + hours + ",d:" + days);

        if (lastSyncTime == 0 || days >= 15) {
            // 首次同步或超过15天未同步
            startBackgroundTask(true);
            return;
        }
        // 距上次同步超过一天
        if (days >= 1) {
            startBackgroundTask(false);
        } else {
            LogHelper.logInfo(TAG, "时间周期不符合，无法自动备份");
        }
    }

    public void setListener(ChunkProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Only tasks in state 0 or 1 are cancelled and then recorded with state 5; other states and
     * null are ignored.
     */
    public void pauseTask(CloudUploadTask task) {
        if (task != null) {
            int state = task.getState();
            LogHelper.logInfo(TAG, "userPauseTask1==>" + state);
            if (state == 1 || state == 0) {
                task.cancel();
                processModel(5, task.getModel());
            }
        }
    }

    /**
     * Runs on the calling thread; tasks in state 2 or any other state not listed below are not
     * stopped.
     */
    public void stopTasks(List<CloudUploadTask> list) {
        //停止上传任务
        for (CloudUploadTask task : list) {
            int state = task.getState();
            LogHelper.logInfo(TAG, "stopUploadTaskList==>" + state);
            // 状态为0、1、3的任务停止
            if (state == 1
                    || state == 0
                    || state == 3) {
                task.stop();
            }
        }
    }

    /**
     * Tasks are stopped at once on the calling thread, while storage removal and file cleanup run
     * on the fixed pool. With a null callback the tasks also leave the in-memory lists there,
     * which cleanUploadHistory relies on.
     */
    public void deleteTasks(List<CloudUploadTask> list, PhotoDeleteListener callback) {
        LogHelper.logInfo(TAG, "deleteUploadTask ==>" + list.size());
        stopTasks(list);
        getFixedPool().submit(new DeleteTasksRunnable(this, list, callback));
    }

    /**
     * Stores the list under tagTitle, tags each image with the title, sends images not yet
     * uploaded to photoCallback and marks the rest as uploaded. A null or empty list leaves
     * listMap untouched. photoCallback must be non-null whenever any image is not yet uploaded.
     */
    public void collectGroupModels(List<ImagesModel> list, String tagTitle,
                                   Map<String, List<ImagesModel>> listMap,
                                   PhotoGrouping photoCallback) {
        if (list != null && list.size() > 0) {
            listMap.put(tagTitle, list);
            for (ImagesModel photo : list) {
                photo.setGroup(tagTitle);
                //判断是不是已经上传过了
                if (!isAlreadyUploaded(photo)) {
                    photoCallback.addPhoto(tagTitle, photo);
                } else {
                    photo.setUploaded(true);
                }
            }
        }
    }

    /**
     * Syncs each group in turn, then posts one progress event. A null list does nothing, while an
     * empty one still posts.
     */
    public void syncGroups(List<BaseGroup> list, boolean isBackground, boolean allowMobileNet) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                syncGroup(list.get(i), isBackground, allowMobileNet);
            }
            postProgressEvent();
            LogHelper.logInfo(TAG, "syncPhotoGroup==>send event");
        }
    }

    /**
     * False as soon as activeTasks holds a task with the given flag that is not in state 4; an
     * empty list gives true.
     */
    public boolean hasNoPendingTasks(boolean background) {
        if (activeTasks != null && activeTasks.size() > 0) {
            int size = activeTasks.size();
            for (int i = 0; i < size; i++) {
                int state = activeTasks.get(i).getState();
                if (activeTasks.get(i).isBackground() == background && state != 4) {
                    return false;
                }
            }
        }
        return true;
    }

    public int countFinishedTasksByFlag(boolean isBackground) {
        int count = 0;
        if (activeTasks != null && activeTasks.size() > 0) {
            int size = activeTasks.size();
            for (int i = 0; i < size; i++) {
                CloudUploadTask uploadTask = activeTasks.get(i);
                // 按后台方式统计已完成任务
                if (isBackground == uploadTask.isBackground() && uploadTask.getState() == 4) {
                    count++;
                }
            }
        }
        return count;
    }

    public List<CloudUploadTask> getAllTasks() {
        return allTasks;
    }

    /**
     * For each task: it is removed from both lists, and activeCount is lowered once if its model
     * id is in either id list, even when it is in both. The id is dropped from both lists, and the
     * task is removed from the first group holding it, which is discarded when it becomes empty. A
     * single progress event follows the whole list.
     */
    public void removeTasks(List<CloudUploadTask> list) {
        if (list != null) {
            for (CloudUploadTask task : list) {
                if (task != null) {
                    if (allTasks != null) {
                        allTasks.remove(task);
                        activeTasks.remove(task);
                        long id = task.getModel()._id;
                        if (retryIdList.contains(id)) {
                            activeCount--;
                        } else if (idList.contains(id)) {
                            activeCount--;
                        }
                        idList.remove(Long.valueOf(id));
                        retryIdList.remove(Long.valueOf(id));
                    }

                    if (taskGroups != null && taskGroups.size() > 0) {
                        Iterator<UploadTaskGroup> it = taskGroups.iterator();
                        while (it.hasNext()) {
                            UploadTaskGroup group = it.next();
                            List<CloudUploadTask> uploadTasks = group.getTaskList();
                            if (uploadTasks != null && uploadTasks.contains(task)) {
                                uploadTasks.remove(task);
                                if (uploadTasks.size() == 0) {
                                    it.remove();
                                }
                                break;
                            }
                        }
                    }
                }
            }
            postProgressEvent();
        }
    }

    /**
     * Counts state 4 tasks in activeTasks with either flag; hasUnfinishedTasks subtracts this from
     * the list size.
     */
    public int countFinishedTasks() {
        int count = 0;
        int size = activeTasks.size();
        for (int i = 0; i < size; i++) {
            if (activeTasks.get(i).getState() == 4) {
                count++;
            }
        }
        return count;
    }

    /**
     * Removes in place every non-null model under 300 KiB (307200 bytes); null entries stay in the
     * list.
     */
    public void removeSmallModels(List<ImagesModel> srcList) {
        if (srcList != null) {
            Iterator<ImagesModel> opiClientMediaIterator = srcList.iterator();
            while (opiClientMediaIterator.hasNext()) {
                ImagesModel model = opiClientMediaIterator.next();
                if (model != null && model.getSize() < (300 * 1024)) {
                    opiClientMediaIterator.remove();
                }
            }
        }
    }

    /**
     * Looks for a task in state 0 or 1. For background any such task counts, while for foreground
     * only a foreground task does.
     */
    public boolean hasRunnableTasks(boolean isBackground) {
        if (allTasks != null && allTasks.size() > 0) {
            int size = allTasks.size();
            for (int i = 0; i < size; i++) {
                int state = allTasks.get(i).getState();
                boolean isBack = allTasks.get(i).isBackground();
                if (state == 1 || state == 0) {
                    if (isBackground) {
                        return true;
                    } else if (!isBack) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * After sorting with PausedFirstComparator, tasks in states 0, 3 and 5 are started, and tasks
     * in state 2 are started too when isBackground is set.
     */
    public void resortAndResume(boolean isBackground) {
        Collections.sort(allTasks, new PausedFirstComparator(this));
        for (CloudUploadTask task : allTasks) {
            int state = task.getState();
            if (isBackground) {
                if (state == 2
                        || state == 0
                        || state == 3
                        || state == 5) {
                    task.start(getUploadPool());
                }
            } else {
                if (state == 0
                        || state == 3
                        || state == 5) {
                    task.start(getUploadPool());
                }
            }
        }
    }

    public boolean hasUnfinishedTasks() {
        return activeTasks.size() - countFinishedTasks() > 0;
    }

    /**
     * True when every task is in state 4, and also when there are no tasks.
     */
    public boolean allTasksDone() {
        if (allTasks != null && allTasks.size() > 0) {
            int size = allTasks.size();
            for (int i = 0; i < size; i++) {
                if (allTasks.get(i).getState() != 4) {
                    // 如果有未完成的
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces all in-memory state with the groups stored for the current user. Lists and counters
     * are reset and a progress event is posted before loading, so an empty store leaves everything
     * cleared. Each loaded task is given the manager as secondary callback and goes into both
     * lists; none is started here.
     */
    public void loadTasksFromDb() {
        String userId = CloudUtils.getUserId(appContext);
        List<UploadTaskGroup> list = groupStore.loadUploadGroups(userId);
        taskGroups.clear();
        allTasks.clear();
        activeTasks.clear();
        activeCount = 0;
        idList.clear();
        retryIdList.clear();
        postProgressEvent();
        if (list != null && list.size() > 0) {
            boolean eventSend = true;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadTaskGroup uploadTaskGroup = list.get(i);
                taskGroups.add(uploadTaskGroup);
                int listSize = uploadTaskGroup.getTaskList().size();
                for (int j = 0; j < listSize; j++) {
                    CloudUploadTask uploadTask = uploadTaskGroup.getTaskList().get(j);
                    if (uploadTask.getState() != 4) {
                        activeCount++;
                    }
                    uploadTask.setSecondaryCallback(taskCallback);
                    activeTasks.add(uploadTask);
                    allTasks.add(uploadTask);
                    if (eventSend) {
                        // eventbus通知红点显示
                        ModuleEvent event = ModuleEventFactory.createDataEvent(new RedPointBean(true), Type.RED_POINT);
                        EventBus.getDefault().post(event);
                        eventSend = false;
                    }
                }
            }
            LogHelper.logInfo(TAG, "loadDbTaskGroup==>queue size:" + taskGroups.size() + "," + allTasks.size());
        }
    }

    /**
     * With an unexpired VIP and Wi-Fi, only the first maxSize entries after sorting are examined,
     * and those in state 0, 2 or 3 are added to activeTasks and started. With a quota of 5, only
     * indices 0 to 4 are looked at, even when some of them are skipped.
     */
    public void recoverLastTasks() {
        // 检查条件：wifi,vip有效,maxSize>0
        boolean isOutDate = CloudUtils.isVipExpired(appContext);
        int maxSize = CloudUtils.getRemainingCount(appContext);
        LogHelper.logInfo(TAG, "Start recover last upload task," + isOutDate + "," + maxSize);
        if (!isOutDate && NetworkUtils.isWifiConnected(appContext)) {
            if (maxSize > 0) {
                Collections.sort(allTasks, new PausedFirstComparator(this));
                int size = allTasks.size();
                for (int i = 0; i < size; i++) {
                    if (i >= maxSize) {
                        break;
                    }
                    CloudUploadTask task = allTasks.get(i);
                    int state = task.getState();
                    if (state == 0 || state == 2 || state == 3) {
                        activeTasks.add(task);
                        task.start(getUploadPool());
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the manager, so it does not interleave with syncGroup or notifyProgress.
     */
    public synchronized void stopAllTasks() {
        if (allTasks != null && allTasks.size() > 0) {
            stopTasks(allTasks);
        }
    }

    /**
     * pauseTask acts only on states 0 and 1, so tasks in other states are left as they are.
     */
    public void pauseAllTasks() {
        if (allTasks != null && allTasks.size() > 0) {
            int size = allTasks.size();
            for (int i = 0; i < size; i++) {
                pauseTask(allTasks.get(i));
            }
        }
    }

    /**
     * Tasks in state 6 are collected first and removed afterwards, so removal does not shift the
     * indices being looped over.
     */
    public void clearErrorTasks() {
        int size = allTasks.size();
        List<CloudUploadTask> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CloudUploadTask uploadTask = allTasks.get(i);
            if (uploadTask.getState() == 6) {
                list.add(uploadTask);
            }
        }
        if (list.size() > 0) {
            LogHelper.logInfo(TAG, "Clear error task size:" + list.size());
            removeTasks(list);
        }
    }

    /**
     * The same event instance is posted every time.
     */
    public void postProgressEvent() {
        if (updateEvent == null) {
            updateEvent = ModuleEventFactory.createTypeEvent(Type.UPDATE_UPLOAD_PROGRESS);
        }
        EventBus.getDefault().post(updateEvent);
    }

    /**
     * Only the first call while scanRunning is false submits a LoadLocalPhotosTask; later calls do
     * nothing until the flag is cleared.
     */
    public void startBackup() {
        if (!scanRunning.get()) {
            scanRunning.set(true);
            getFixedPool().submit(new LoadLocalPhotosTask(this));
        }
    }

    /**
     * Runs only when allTasks holds more than 3000 tasks. It deletes state 4 tasks whose model's
     * lastModified, which syncGroup sets to the creation time, is over 30 days old. No callback is
     * passed, so the tasks also leave memory.
     */
    public void cleanUploadHistory() {
        if (allTasks.size() > 3000) {
            List<CloudUploadTask> list = new ArrayList<>();
            int totalSize = allTasks.size();
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < totalSize; i++) {
                CloudUploadTask task = allTasks.get(i);
                // 一个月以上,已完成
                if ((currentTime - task.getModel().getLastModified()) > 30L * 24 * 60 * 60 * 1000) {
                    if (task.getState() == 4) {
                        list.add(task);
                    }
                }
            }
            if (list.size() > 0) {
                deleteTasks(list, null);
            }
            LogHelper.logInfo(TAG, "deleteUploadHistory==>" + list.size());
        }
    }

    /**
     * Core and maximum size both equal availableProcessors, so the pool never grows. Waiting work
     * leaves the unbounded PriorityBlockingQueue by priority rather than by arrival.
     */
    public ExecutorService getUploadPool() {
        if (uploadPool == null) {
            int processors = Runtime.getRuntime().availableProcessors();
            LogHelper.logInfo(TAG, "Upload thread pool size:" + processors);
            uploadPool = new PriorityThreadPool(processors,
                    processors, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
        }
        return uploadPool;
    }

    /**
     * Size of activeTasks, not allTasks.
     */
    public int getTaskCount() {
        return activeTasks.size();
    }

    /**
     * Empties only activeTasks; allTasks, taskGroups and activeCount are kept.
     */
    public void clearTasks() {
        activeTasks.clear();
    }

    public PhotoGrouping getPhotoCallback() {
        return photoCallback;
    }
}
