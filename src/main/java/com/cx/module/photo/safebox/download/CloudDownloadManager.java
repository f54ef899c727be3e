/*
 * Keeps one process-wide registry of cloud photo download tasks, held three ways: a flat list of
 * every task, a queue list used for the pending and finished counters, and date-based groups saved
 * through DatabaseHelper. Groups are filled either by enqueueGroup or by reloadTasks from the
 * database, and tasks are started when resumeTasks or resumeAllTasks hands them the shared thread
 * pool. Each task reports success, failure or a missing remote file as a DOWNLOAD_PHOTO event on
 * EventBus, which onDownloadResult turns into database updates and follow-up events. Progress
 * refreshes go out as one reused UPDATE_DOWNLOAD_PROGRESS event.
 */
package com.cx.module.photo.safebox.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.DatabaseHelper;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.bean.DownloadTaskGroup;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.ImgFileHeader;
import com.cx.tools.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CloudDownloadManager {
    static final String TAG = CloudDownloadManager.class.getSimpleName();

    private static CloudDownloadManager instance = null;
    DatabaseHelper storage = null;

    private List<CloudDownloadTask> allTasks = null;
    private List<DownloadTaskGroup> taskGroups = null;
    private List<CloudDownloadTask> queuedTasks = null;
    private ExecutorService executorService;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    private ModuleEvent progressEvent;

    /**
     * Double-checked locking creates the instance once; the Context passed on the first call is
     * the one stored, and later arguments are ignored.
     */
    public static CloudDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudDownloadManager.class) {
                if (instance == null) {
                    instance = new CloudDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private CloudDownloadManager(Context context) {
        storage = DatabaseHelper.getInstance(context);
        allTasks = new ArrayList<CloudDownloadTask>();
        queuedTasks = new ArrayList<CloudDownloadTask>();
        taskGroups = new ArrayList<DownloadTaskGroup>();
        this.context = context;
        // Registering here is what routes the DOWNLOAD_PHOTO events posted by tasks to
        // onDownloadResult.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * 在主线程通知监听器
     */
    void notifyListener(PhotoDeleteListener listener) {
        // A null listener is skipped; otherwise the callback runs on the main looper rather than
        // on the calling delete thread.
        if (listener != null) {
            mainHandler.post(new NotifyCallbackRunnable(this, listener));
        }
    }

    /**
     * 找到特定分组，如果无创建相应的分组
     */
    private DownloadTaskGroup findOrCreateGroup(BaseGroup origGroup) {
        // Matching uses DownloadTaskGroup.isSameGroup and the first match wins; a new group copies
        // the date fields and name, starts with an empty task list, and is appended so later
        // enqueues find it.
        int groupSize = taskGroups.size();
        for (int k = 0; k < groupSize; k++) {
            DownloadTaskGroup currentGroup = taskGroups.get(k);
            if (currentGroup.isSameGroup(origGroup)) {
                return taskGroups.get(k);
            }
        }
        DownloadTaskGroup newGroup = new DownloadTaskGroup();
        newGroup.setLunarDate(origGroup.getLunarDate());
        newGroup.setSolarDate(origGroup.getSolarDate());
        newGroup.setDateType(origGroup.getDateType());
        newGroup.setGroupName(origGroup.getGroupName());
        newGroup.setUpload(false);
        newGroup.setTaskList(new ArrayList<CloudDownloadTask>());
        taskGroups.add(newGroup);
        return newGroup;
    }

    private void cancelTask(CloudDownloadTask task) {
        if (task == null) {
            return;
        }
        int status = task.getStatus();
        // Only waiting (0) or downloading (1) tasks are touched: setStopRequested(false) cancels
        // the request while recording no user stop, so onCancelled reports 2 (cancelled) instead
        // of 6. Other statuses are left as they are.
        if (status == 1 || status == 0) {
            task.setStopRequested(false);
            return;
        }

    }

    private void restoreTasks(List<CloudDownloadTask> tasks) {
        // Ensures the red-point event is posted at most once per call, on the first task handled.
        boolean once = true;
        for (CloudDownloadTask task : tasks) {
            try {
                File tempFile = new File(task.getTempFilePath());
                File dataFile = new File(task.getFilePath());
                File locFile = new File(LocalFileHandler.stripHzSuffix(task.getFilePath()));
                boolean hasFile = dataFile.exists();
                // Each task joins both the flat list and the queue before any file checks, so it
                // stays registered even if a later step throws.
                allTasks.add(task);
                queuedTasks.add(task);
                if (once) {
                    once = false;
                    ModuleEvent mev = ModuleEventFactory.createDataEvent(new RedPointBean(true), Type.RED_POINT);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mev);
                }

                LogHelper.logInfo(TAG, "restoreTask size:" + hasFile + "," + dataFile);
                // A finished file, with or without its .hz suffix, marks the task complete (4).
                // Otherwise a partial temp file sets progress as a percentage, e.g. 250,000 bytes
                // of a 1,000,000-byte image gives 25.
                if (hasFile || locFile.exists()) {
                    task.setStatus(4);
                } else if (tempFile.exists()) {
                    int totalProg = (int) (tempFile.length() * 100 / task.getModel().getSize());
                    task.setProgress(totalProg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将任务正常的放在前面，下载完成的放在后面
     */
    private List<CloudDownloadTask> sortTasks(List<CloudDownloadTask> tasks) {
        List<CloudDownloadTask> taskList = null;
        // Returns null for a null or empty list. Otherwise unfinished tasks come first and
        // completed (4) tasks last, each part ordered newest lastModified first by
        // ModifiedTimeComparator.
        if (tasks != null && tasks.size() > 0) {
            List<CloudDownloadTask> normalTasks = new ArrayList<CloudDownloadTask>();
            List<CloudDownloadTask> doneTasks = new ArrayList<CloudDownloadTask>();
            taskList = new ArrayList<CloudDownloadTask>();

            int count = tasks.size();
            for (int i = 0; i < count; i++) {
                CloudDownloadTask currentTask = tasks.get(i);
                if (currentTask.getStatus() == 4) {
                    doneTasks.add(currentTask);
                } else {
                    normalTasks.add(currentTask);
                }
            }

            if (normalTasks.size() > 0) {
                Collections.sort(normalTasks, new ModifiedTimeComparator(this));
                taskList.addAll(normalTasks);
            }
            if (doneTasks.size() > 0) {
                Collections.sort(doneTasks, new ModifiedTimeComparator(this));
                taskList.addAll(doneTasks);
            }
        }
        return taskList;
    }

    /**
     * 获取线程池
     */
    public ExecutorService getExecutor() {
        // Created on first use with one thread per available processor, e.g. 8 cores give 8
        // threads, and shared by every task started from here.
        if (executorService == null) {
            int coreNumber = Runtime.getRuntime().availableProcessors();
            LogHelper.logInfo(TAG, "Upload thread pool size:" + coreNumber);
            executorService = Executors.newFixedThreadPool(coreNumber);
        }
        return executorService;
    }


    /**
     * 将组里的所有图片入队列下载
     */
    public void enqueueGroup(BaseGroup group) {
        if (group == null || group.getPhotoList().size() <= 0) {
            return;
        }

        final List<ImagesModel> photoList = group.getPhotoList();
        final int count = photoList.size();
        // Every photo in the group downloads into a folder named after the group under the user's
        // download directory.
        final String dirPath = CloudUtils.getDownloadDir(context) + group.getGroupName() + File.separator;
        DownloadTaskGroup downGroup = findOrCreateGroup(group);
        boolean isFirstTask = true;
        for (int i = 0; i < count; i++) {
            ImagesModel model = photoList.get(i);
            // Stamping the current time makes these tasks sort first in getTaskGroups.
            model.setLastModified(System.currentTimeMillis());
            // 判断任务列表中是否存在该任务，若存在，则重新开始任务,否则，创建新的任务
            CloudDownloadTask task = downGroup.isExistTask(model.getPath());
            if (task == null) {
                task = new CloudDownloadTask(context, model, dirPath);
                // The key, group name plus "-" plus the photo path, is what
                // CloudDownloadTask.equals and hashCode compare, so removals from the lists match
                // by it.
                task.setKey(group.getGroupName() + "-" + model.getPath());
                // New tasks are only marked waiting here; nothing is started until resumeTasks or
                // resumeAllTasks runs.
                task.setStatus(0);
                downGroup.getTaskList().add(task);
                allTasks.add(task);
                queuedTasks.add(task);
                // The red-point event goes out once per call and only when at least one new task
                // was created.
                if (isFirstTask) {
                    isFirstTask = false;
                    ModuleEvent mev = ModuleEventFactory.createDataEvent(new RedPointBean(true), Type.RED_POINT);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mev);
                }
            } else {
                // An existing task is reset to waiting with zero progress but is not restarted
                // here.
                task.setStatus(0);
                task.setProgress(0);
            }
        }
        // The group, including reused tasks, is written for the current user before listeners are
        // told to refresh.
        storage.insertDownloadGroup(CloudUtils.getUserId(context), downGroup);
        notifyProgressChanged();
    }

    /**
     * 用户暂停
     */
    public void pauseTask(CloudDownloadTask task) {
        if (task == null) {
            return;
        }
        int status = task.getStatus();
        LogHelper.logInfo(TAG, "userPauseTask1==>" + status);
        // Only waiting or downloading tasks pause: setStopRequested(true) cancels the request and
        // flags it so onCancelled reports 6, and the image's database state is set to 6.
        if (status == 1 || status == 0) {
            task.setStopRequested(true);
            DatabaseHelper.getInstance(context).updateDownloadImageState(CloudUtils.getUserId(context), task.getModel(), 6);
        }
    }

    /**
     * 批量取消任务
     */
    public void cancelTasks(List<CloudDownloadTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (CloudDownloadTask item : tasks) {
                cancelTask(item);
            }
        }
    }


    /**
     * Cancels the tasks at once, then removes their database records on a separate thread, passing
     * isAlsoDelLocal through; DeleteTaskRunnable decides how the in-memory lists are updated
     * afterwards.
     */
    public void deleteTasks(List<CloudDownloadTask> tasks, boolean isAlsoDelLocal, PhotoDeleteListener listener) {
        if (tasks == null) {
            return;
        }
        cancelTasks(tasks);
        Thread thread = new Thread(new DeleteTaskRunnable(this, tasks, isAlsoDelLocal, listener));
        thread.setName("CloudDelTaskThread");
        thread.start();
    }


    /**
     * 继续所有任务
     */
    public void resumeTasks(boolean isForce) {
        for (CloudDownloadTask task : allTasks) {
            int state = task.getStatus();
            // Forced resume also restarts cancelled (2) and user-paused (6) tasks; the normal path
            // restarts only waiting (0) and failed (3). Downloading, finished and not-found tasks
            // are not restarted by either path.
            if (isForce) {
                if (state == 0 ||
                        state == 2 ||
                        state == 3 ||
                        state == 6) {
                    task.start(getExecutor());
                }
            } else {
                if (state == 0 ||
                        state == 3) {
                    task.start(getExecutor());
                }
            }
        }
    }


    /**
     * 条件满足时继续所有等待、已取消或失败的任务
     */
    public void resumeAllTasks() {
        // Runs only when logged in and online, and leaves user-paused (6) tasks alone.
        boolean canResume = CloudUtils.isLoggedIn(context) && NetworkUtils.isNetworkAvailable(context);
        if (canResume) {
            for (CloudDownloadTask task : allTasks) {
                int state = task.getStatus();
                if (state == 0 ||
                        state == 2 ||
                        state == 3) {
                    task.start(getExecutor());
                }
            }
        }
    }


    /**
     * 根据任务列表移除任务（注意，仅移除内存中的）
     */
    public void removeTasks(List<CloudDownloadTask> tasks) {
        // Removal uses equals, so any task with the same key is removed. Each task is taken out of
        // the first group that holds it, and a group left empty is dropped through the iterator,
        // which avoids a ConcurrentModificationException.
        if (tasks != null) {
            for (CloudDownloadTask task : tasks) {
                if (task == null) {
                    continue;
                }
                if (allTasks != null) {
                    allTasks.remove(task);
                    queuedTasks.remove(task);
                }
                if (taskGroups != null && taskGroups.size() > 0) {
                    Iterator<DownloadTaskGroup> it = taskGroups.iterator();
                    while (it.hasNext()) {
                        DownloadTaskGroup group = it.next();
                        List<CloudDownloadTask> tempTasks = group.getTaskList();
                        if (tempTasks != null && tempTasks.contains(task)) {
                            tempTasks.remove(task);
                            if (tempTasks.size() == 0) {
                                it.remove();
                            }
                            break;
                        }

                    }
                }
            }
            // One refresh event after all removals, not one per task.
            notifyProgressChanged();
        }

    }


    /**
     * 暂停所有任务
     */
    public void pauseAllTasks() {
        if (allTasks != null && allTasks.size() > 0) {
            // pauseTask never changes the list, so the size read once stays valid for the loop.
            int count = allTasks.size();
            for (int i = 0; i < count; i++) {
                pauseTask(allTasks.get(i));
            }
        }
    }

    /**
     * 重新从数据库加载数据
     */
    public void reloadTasks() {
        // Memory is rebuilt only from the database for the current user; earlier in-memory state
        // is discarded.
        taskGroups.clear();
        allTasks.clear();
        queuedTasks.clear();
        List<DownloadTaskGroup> downloadGroups = storage.loadDownloadGroups(CloudUtils.getUserId(context));
        LogHelper.logInfo(TAG, "loadAllDownloadTask==>" + CloudUtils.getUserId(context));
        if (downloadGroups != null) {
            taskGroups.addAll(downloadGroups);
            final int groupCount = taskGroups.size();
            for (int i = 0; i < groupCount; i++) {
                // restoreTasks adds each group's tasks to the flat and queued lists and derives
                // their status or progress from files on disk.
                restoreTasks(taskGroups.get(i).getTaskList());
                LogHelper.logInfo(TAG, "Load all download task from db,group:" + taskGroups.get(i).getGroupName() + "," + taskGroups.get(i).getTaskList().size());
            }
        }
    }

    /**
     * 是否存在未完成任务
     */
    public boolean hasRunningTask() {
        if (allTasks != null && allTasks.size() > 0) {
            int count = allTasks.size();
            for (int i = 0; i < count; i++) {
                int status = allTasks.get(i).getStatus();
                // Waiting or downloading counts as running; failed, paused or cancelled tasks do
                // not.
                if (status == 1 ||
                        status == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否所有任务都完成
     */
    public boolean isAllFinished() {
        // An empty registry returns false, not true.
        if (allTasks != null && allTasks.size() > 0) {
            int count = allTasks.size();
            for (int i = 0; i < count; i++) {
                if (allTasks.get(i).getStatus() != 4) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<DownloadTaskGroup> getTaskGroups() {
        List<DownloadTaskGroup> groups = null;
        if (taskGroups != null) {
            // A new list, but it holds the same group objects, so the sorted task lists set below
            // replace those in the manager's groups too; reversing puts the most recently added
            // group first.
            groups = new ArrayList<DownloadTaskGroup>();
            groups.addAll(taskGroups);

            for (DownloadTaskGroup item : groups) {
                List<CloudDownloadTask> taskList = sortTasks(item.getTaskList());
                // A null result means the group had no tasks, and its list is left as is.
                if (taskList != null) {
                    item.setTaskList(taskList);
                }
            }
            Collections.reverse(groups);
        }
        return groups;
    }

    /**
     * 通知进度改变
     */
    public void notifyProgressChanged() {
        // The event is created once and the same object is posted each time.
        if (progressEvent == null) {
            progressEvent = ModuleEventFactory.createTypeEvent(Type.UPDATE_DOWNLOAD_PROGRESS);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(progressEvent);
    }

    /**
     * 取消所有任务
     */
    public void cancelAllTasks() {
        cancelTasks(allTasks);
    }

    /**
     * 清除错误任务
     */
    public void clearErrorTasks() {
        int count = allTasks.size();
        List<CloudDownloadTask> errorTasks = new ArrayList<CloudDownloadTask>();
        for (int i = 0; i < count; i++) {
            CloudDownloadTask item = allTasks.get(i);
            // Status 5 means the remote file was not found; those tasks are dropped from memory
            // only, not from the database.
            if (item.getStatus() == 5) {
                errorTasks.add(item);
            }
        }
        if (errorTasks.size() > 0) {
            LogHelper.logInfo(TAG, "Clear error task size:" + errorTasks.size());
            removeTasks(errorTasks);
        }
    }


    /**
     * 获取待下载总个数
     */
    public int getQueuedCount() {
        // The queue holds every task added since the last reload or clearQueued, finished ones
        // included, so it is the total used for the progress counters.
        return queuedTasks.size();
    }


    /**
     * 清空待下载任务列表
     */
    public void clearQueued() {
        // Resets the counters by emptying the queue; tasks stay in the flat list and in their
        // groups.
        queuedTasks.clear();
    }


    /**
     * 获取所有下载任务
     */
    public List<CloudDownloadTask> getAllTasks() {
        // Returns the live list, not a copy, so callers see and can change the manager's state.
        return allTasks;
    }

    /**
     * 获取完成的任务数量
     */
    public int getFinishedCount() {
        // Counts completed (4) tasks in the queue only, e.g. 7 of 10 queued.
        int count = queuedTasks.size();
        int finished = 0;
        for (int i = 0; i < count; i++) {
            finished = (queuedTasks.get(i).getStatus() == 4) ? (finished + 1) : finished;
        }
        return finished;
    }

    /**
     * 是否有未完成的任务
     */
    public boolean hasUnfinished() {
        // With 10 queued and 7 finished this gives 3, so true; an empty queue gives false.
        int count = getQueuedCount() - getFinishedCount();
        return count > 0;
    }

    /**
     * 下载结果
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDownloadResult(ModuleEvent event) {
        // Runs on an EventBus background thread. Codes 20 and 21 match those CloudDownloadTask
        // sets for a failed download and a missing remote file; code 0 is handled as a finished
        // download.
        if (event.type == Type.DOWNLOAD_PHOTO) {
            Intent data = event.intent;
            if (event.code == 0) {
                if (data != null) {
                    int downStatus = data.getIntExtra("downStatus", -1);
                    ImagesModel model = (ImagesModel) data.getSerializableExtra("imagesModel");
                    // The status carried in the event is stored before the file is touched.
                    DatabaseHelper.getInstance(context).updateDownloadImageState(CloudUtils.getUserId(context), model, downStatus);

                    // Unless the model says to skip it, a header with the source file name and
                    // added time is written ahead of the data into a .tmp copy, which then
                    // replaces the downloaded file; if no copy results, the original is kept.
                    if (!model.isSkipHead()) {
                        File srcFile = new File(model.getEncryptPath());
                        File tmpFile = new File(model.getEncryptPath() + ".tmp");
                        ImgFileHeader origHeader = new ImgFileHeader();
                        origHeader.imgDecryptPath = "";
                        origHeader.addDateTime = model.data_added + "";
                        origHeader.sourceFileName = model.getFileName();
                        File resultFile = LocalFileHandler.writeWithHeader(srcFile, tmpFile, LocalFileHandler.serializeConfig(origHeader));
                        if (resultFile != null && resultFile.exists()) {
                            srcFile.delete();
                            resultFile.renameTo(srcFile);
                        }
                        LogHelper.logInfo(TAG, "File download success:" + origHeader + "," + resultFile);
                    }

                    // Other modules learn of the new photo through SYNC_DOWN_PHOTO, then the
                    // progress view is told to refresh.
                    ModuleEvent mev = ModuleEventFactory.createDataEvent(model, Type.SYNC_DOWN_PHOTO);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mev);
                    notifyProgressChanged();
                }
            } else if (event.code == 20) { //下载失败
                int downStatus = data.getIntExtra("downStatus", -1);
                ImagesModel model = (ImagesModel) data.getSerializableExtra("imagesModel");
                // A failure only updates the stored state; files and memory lists are untouched.
                DatabaseHelper.getInstance(context).updateDownloadImageState(CloudUtils.getUserId(context), model, downStatus);
            } else if (event.code == 21) {
                String filePath = data.getStringExtra("filePath");
                String tempFilePath = data.getStringExtra("tempFilePath");
                ImagesModel model = (ImagesModel) data.getSerializableExtra("imagesModel");
                // A missing remote file removes the image's database record, passing both the
                // final and temp paths.
                DatabaseHelper.getInstance(context).deleteDownloadByModel(CloudUtils.getUserId(context), model, filePath, tempFilePath, true);
            }
        }
    }


    /**
     * 清理下载历史任务
     */
    public void trimDownloadHistory() {
        // Trimming starts only above 3000 tasks, and then removes only completed tasks last
        // stamped more than 30 days ago.
        if (allTasks.size() > 3000) {//大于3000个时清理历史
            List<CloudDownloadTask> willRemoveTasks = new ArrayList<CloudDownloadTask>();
            int count = allTasks.size();
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < count; i++) {
                CloudDownloadTask task = allTasks.get(i);
                // The 30L forces long math: 30 days is 2,592,000,000 ms, beyond the int maximum of
                // 2,147,483,647.
                if ((currentTime - task.getModel().getLastModified()) > 30L * 24 * 60 * 60 * 1000 && task.getStatus() == 4) {
                    willRemoveTasks.add(task);
                }
            }
            if (willRemoveTasks.size() > 0) {
                // With no listener, DeleteTaskRunnable also removes them from memory after the
                // database delete; local files are kept.
                deleteTasks(willRemoveTasks, false, null);
            }
            LogHelper.logInfo(TAG, "deleteDownloadHistory==>" + willRemoveTasks.size());
        }
    }

}
