/*
 * Keeps one shared queue of upload tasks and the pool that runs them. addTask queues a task unless
 * a task with the same getLogType name is already registered. The name stays registered until the
 * task calls removeName, so it covers both waiting and running tasks. start launches
 * TaskDispatchLoop on the pool, which polls tasks in order and executes them until stop sets the
 * flag.
 */
package com.cx.tools.upload;

import com.cx.tools.log.LogHelper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTaskManager {
    static final String TAG = UploadTaskManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile UploadTaskManager instance = null;

    private LinkedList<UploadTask> pendingTasks;

    /**
     * Names of tasks that are queued or still running; used to refuse duplicate uploads of the
     * same log.
     */
    private Set<String> pendingNames;

    private TaskDispatchLoop dispatchLoop;

    ExecutorService executor;

    boolean stopped = false;

    private UploadTaskManager() {
        // Five threads, one of which the dispatch loop takes once started.
        executor = Executors.newFixedThreadPool(5);
        pendingTasks = new LinkedList<UploadTask>();
        pendingNames = new HashSet<String>();
    }

    public static UploadTaskManager getInstance() {
        if (instance == null) {
            synchronized (UploadTaskManager.class) {
                if (instance == null) {
                    instance = new UploadTaskManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (dispatchLoop == null) {
            dispatchLoop = new TaskDispatchLoop(this);
        }

        // Cleared first: a loop that a recent stop() has not ended yet goes on dispatching.
        this.stopped = false;
        if (!dispatchLoop.running) {
            executor.execute(dispatchLoop);
        }
    }

    public void stop() {
        this.stopped = true;
    }

    public void addTask(UploadTask theTask) {
        // Holding the pendingTasks lock across the name check and the add stops two concurrent
        // callers from both queuing the same name.
        synchronized (pendingTasks) {
            String name = theTask.getLogType();
            if (containsName(name) == false) {
                synchronized (pendingNames) {
                    pendingNames.add(name);
                }
                pendingTasks.add(theTask);
            } else {
                LogHelper.logInfo(TAG, TAG + " addATask to add fail. theTask=" + theTask);
            }
        }
    }

    public boolean containsName(String theName) {
        synchronized (pendingNames) {
            return pendingNames.contains(theName);
        }
    }

    public boolean removeName(String theName) {
        synchronized (pendingNames) {
            return pendingNames.remove(theName);
        }
    }

    /**
     * Removes and returns the oldest task, or null when the queue is empty. The dispatch loop
     * treats null as its cue to sleep.
     */
    public UploadTask pollTask() {
        synchronized (pendingTasks) {
            UploadTask poll = null;
            if (pendingTasks.size() > 0) {
                poll = pendingTasks.removeFirst();
            }
            return poll;
        }
    }

    /**
     * False before the first start() call.
     */
    public boolean isRunning() {
        return this.dispatchLoop == null ? false : this.dispatchLoop.running;
    }

    /**
     * Stops the loop and shuts down the pool if the manager is ever collected. The static instance
     * field keeps it reachable while the class is loaded.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogHelper.logWtf("fee", TAG + "--> ", "will be gc..");
        this.stop();
        if (executor != null)
            executor.shutdown();
    }
}
