/*
 * Receives one FileGroup from one device as a GroupTask, with one ReceiveFileCallable per file.
 * The callables report back into this object as they run: bytes received, files finished, per-type
 * in-progress counts and a summary message. They read the cancelled flag between reads. doFinal
 * removes the task from ClientManager unless it was cancelled, stores the byte total on the group
 * and tells the listener the device's task is over.
 */
package com.cx.module.huanji.hjclient;

import android.content.Context;
import android.util.SparseArray;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.hotspot.ResourceIds;
import com.cx.module.huanji.model.FileGroup;
import com.cx.module.huanji.session.TransportUtil;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class ReceiveGroupFilesTask extends GroupTask
{
    private Device device;
    public FileGroup group;
    private long taskStartTime;
    private TransferListener listener;
    private boolean cancelled = false;
    /**
     * The callables increment this directly once per file, after success or failure.
     */
    public long finishedCount;
    /**
     * Maps a FileInfo type number to how many files of that type are now downloading.
     */
    private SparseArray<Integer> typeCounts = new SparseArray<Integer>();
    /**
     * Maps group keys to the localized folder names that ReceiveFileCallable uses for subfolders.
     */
    private HashMap<String, String> folderNames = new HashMap<String, String>();
    private long receivedBytes;
    private String message = null;
    
    public ReceiveGroupFilesTask(ClientManager manager, Device device,
            FileGroup group, TransferListener listener)
    {
        this.group = group;
        this.device = device;
        setManager(manager);
        this.listener = listener;
        // Needs the manager's Context, so the manager must be usable before any task is built.
        initFolderNames(manager.getContext());
    }
    
    private void initFolderNames(Context context)
    {
        folderNames.put("weixin", context.getString(ResourceIds.folder_weixin));
        folderNames.put("photo", context.getString(ResourceIds.folder_album));
        folderNames.put("picture", context.getString(ResourceIds.folder_gallery));
    }
    
    @Override
    int getTaskCount()
    {
        return group.getFiles().size();
    }
    
    public void addTypeCount(int type)
    {
        // Locks on the class object, so this and removeTypeCount serialize across all instances,
        // not just this task. The summary message is rebuilt only when a type first appears.
        synchronized (ReceiveGroupFilesTask.class)
        {
            Integer count = typeCounts.get(type);
            if (count == null)
            {
                typeCounts.put(type, 1);
                String summary = TransportUtil.buildTypeSummary(typeCounts);
                setMessage(summary);
            }
            else
            {
                typeCounts.put(type, count.intValue() + 1);
            }
        }
    }
    
    /**
     * Synchronized because several callables add their byte counts at the same time.
     */
    public synchronized void addReceived(long size)
    {
        receivedBytes += size;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    @Override
    public void createTasks(List<Callable<Boolean>> task)
    {
        // The index starts at 1 and goes to each callable, which uses it only to keep its
        // temporary file name apart.
        int index = 0;
        Iterator<FileInfo> fileIter = group.getFiles().iterator();
        while (fileIter.hasNext())
        {
            FileInfo file = fileIter.next();
            index++;
            task.add(new ReceiveFileCallable(this, device, file, listener,
                    index));
        }
        // The start time is taken after the callables are built, just before run hands them to
        // executeAll.
        taskStartTime = System.currentTimeMillis();
        LogHelper.logNormal("ReceiveGroupFilesTask",
                "createTask downloadtask-size:" + task.size());
    }
    
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
    
    @Override
    public void doFinal()
    {
        // A task cancelled through ClientManager.finishTask was already removed from the list
        // there.
        if (!cancelled)
        {
            getManager().removeTask(device.getUUID());
        }
        // The byte total, including partial data from cancelled or failed files, goes to the group
        // through setDuration.
        group.setDuration(receivedBytes);
        listener.onTaskFinished(device.getUUID());
    }

    public void removeTypeCount(int type)
    {
        synchronized (ReceiveGroupFilesTask.class)
        {
            Integer count = typeCounts.get(type);
            // When the last file of a type ends, or the type was never counted, the summary is
            // rebuilt and the entry is dropped. Otherwise the count is lowered by one.
            if (count == null || count == 1)
            {
                String summary = TransportUtil.buildTypeSummary(typeCounts);
                setMessage(summary);
                typeCounts.delete(type);
            }
            else
            {
                typeCounts.put(type, count.intValue() - 1);
            }
        }
    }
    
    public HashMap<String, String> getFolderNames()
    {
        return folderNames;
    }
    
    public synchronized long getReceivedBytes()
    {
        return receivedBytes;
    }
    
    public long getTotalSize()
    {
        return group.getSize();
    }
    
    public Device getDevice()
    {
        return device;
    }
    
    public boolean isCancelled()
    {
        return cancelled;
    }
    
    public long getStartTime()
    {
        return taskStartTime;
    }
    
    public String getMessage()
    {
        return message;
    }
}
