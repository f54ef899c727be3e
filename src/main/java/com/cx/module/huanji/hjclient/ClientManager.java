package com.cx.module.huanji.hjclient;

import android.content.Context;

import com.cx.base.model.Device;
import com.cx.module.hotspot.ThreadPoolManager;
import com.cx.module.hotspot.TransportManager;
import com.cx.module.huanji.model.FileGroup;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that keeps one receive task per remote device.
 */
public class ClientManager
{
    private static ClientManager instance = null;
    private TransportManager session;
    private TransferListener listener;
    private List<ReceiveGroupFilesTask> tasks = new ArrayList<ReceiveGroupFilesTask>();
    
    private ClientManager(TransportManager session, TransferListener listener)
    {
        this.listener = listener;
        this.session = session;
    }
    
    /**
     * The arguments are used only on the first call. Later calls return the existing instance and
     * ignore them until release clears it.
     */
    public static synchronized ClientManager getInstance(
            TransportManager session, TransferListener listener)
    {
        if (instance == null)
        {
            instance = new ClientManager(session, listener);
        }
        return instance;
    }
    
    public void release()
    {
        instance = null;
    }
    
    public void requestFiles(Device loacalDevice, Device remoteDevice,
            String action)
    {
        RequestGetFilesRunnable rt = new RequestGetFilesRunnable(loacalDevice,
                remoteDevice, action, listener);
        new Thread(rt).start();
    }
    
    public synchronized void startReceive(Device device, FileGroup group)
    {
        ReceiveGroupFilesTask receiveTask = new ReceiveGroupFilesTask(this,
                device, group, listener);
        tasks.add(receiveTask);
        ThreadPoolManager.getInstance().getExecutor().execute(receiveTask);
    }
    
    /**
     * Removes the first task whose device UUID matches, and an unknown UUID removes nothing. The
     * pool is shared (F2F downloads run on it too), so it is left running.
     */
    public synchronized void removeTask(String uuid)
    {
        ReceiveGroupFilesTask tObj = null;
        for (ReceiveGroupFilesTask task : tasks)
        {
            if (task.getDevice().getUUID().equals(uuid))
            {
                tObj = task;
                break;
            }
        }
        tasks.remove(tObj);
        
    }
    
    public Context getContext()
    {
        return session.getContext();
    }
    
    public synchronized void finishTask(String uuid)
    {
        ReceiveGroupFilesTask tObj = null;
        for (ReceiveGroupFilesTask task : tasks)
        {
            if (task.getDevice().getUUID().equals(uuid))
            {
                tObj = task;
                break;
            }
        }
        if (tObj != null)
        {
            // Removed before cancelling. doFinal skips removeTask for a cancelled task, so it is
            // not removed twice, and the flag stops each callable's read loop at its next read.
            removeTask(uuid);
            tObj.setCancelled(true);
        }
    }
}
