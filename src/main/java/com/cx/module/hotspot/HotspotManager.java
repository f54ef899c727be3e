/*
 * Singleton that turns hotspot and Wi-Fi requests into commands on bounded deques and runs them
 * against a WifiApManager. createHotspot, openHotspot, connectApByName and listAps push onto
 * cmdQueue, setApEnabled pushes onto switchQueue, and ApCallbackAdapter pushes onto apQueue;
 * runHeadCommand executes a deque's head through runCommand. Completion is detected separately:
 * WifiStateReceiver and ApScanListener call checkWifiConnected and clearApQueue, which clear a
 * queue once its head has run and the expected state appears. Slow state changes are waited out by
 * TimedTask subclasses, and results go to the listener fields set by the public calls.
 */
package com.cx.module.hotspot;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.ap.ResultCallback;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.module.huanji.model.ApInfo;
import com.cx.module.huanji.model.Cmd;
import com.cx.module.huanji.model.IndexPair;
import com.cx.module.huanji.model.StatusInfo;
import com.cx.tools.log.LogHelper;

import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(9)
public class HotspotManager {

    /**
     * Command type codes matched against Cmd.cmdType in runCommand; alongside them, type 0 marks
     * apQueue position updates and type 1 marks enable/disable requests, both used as bare
     * literals.
     */
    public final static Integer CMD_CONNECT_AP = 3;
    public final static Integer CMD_SWITCH_AP = 4;
    public final static Integer CMD_SEND_AP = 5;
    public final static Integer NO_VALUE = -1;

    static final String TAG = HotspotManager.class.getSimpleName();

    /**
     * Every deque here is filled with putFirst, so the newest command is the head, and putFirst
     * blocks once all 100 slots are taken.
     */
    public BlockingDeque<Cmd<Boolean>> switchQueue = new LinkedBlockingDeque<Cmd<Boolean>>(100);

    /**
     * Its head is what checkWifiConnected and WifiStateReceiver inspect to decide that a command
     * has finished.
     */
    public BlockingDeque<Cmd<Object>> cmdQueue = new LinkedBlockingDeque<Cmd<Object>>(100);

    /**
     *******************************************
     * 热点更新命令队列，由 ApCallbackAdapter 收到进度时压入
     */
    public BlockingDeque<Cmd<Integer>> apQueue = new LinkedBlockingDeque<Cmd<Integer>>(100);
    private Context context;
    ProgressListener apStateCallback;
    NameChangeListener connectCallback;
    NameListener createApCallback;
    AtomicBoolean destroyed = new AtomicBoolean(false);
    Handler handler;

    public static HotspotManager instance;
    WifiApManager apManager;
    ResultCallback scanListener;
    private boolean receiverRegistered = false;
    private BroadcastReceiver stateReceiver = null;
    AccessPointListener apListCallback;
    /**
     * Result of the last setMobileDataEnabled call. It stays -1 until a switch command has run,
     * and clearApQueue waits for it to leave -1.
     */
    private AtomicInteger lastApState = new AtomicInteger(-1);

    /**
     * new Handler() binds to the constructing thread's Looper, so the first getInstance call must
     * come from a thread that has one; all later posts run on that thread.
     */
    private HotspotManager(Context context) {
        this.context = context;
        this.handler = new Handler();
        registerStateReceiver();
        apManager = new WifiApManager(context.getApplicationContext(), new ApCallbackAdapter(this));
        scanListener = new ApScanListener(this);
        apManager.setCallback(scanListener);
    }

    public static synchronized HotspotManager getInstance(Context context) {
        if (instance == null) {
            instance = new HotspotManager(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Pushes the position as a type-0 command that runCommand hands to apManager.postConfigUpdate.
     * An interrupt while waiting for room in a full deque is printed and dropped.
     */
    void queueOpenAp(int start) {
        try {
            System.out.println("开始压入跟新ap热点命令//////////////");
            Cmd<Integer> cmd = new Cmd<Integer>(start, 0);
            apQueue.putFirst(cmd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void dispatchTimed(int start, int end) {
        startApRun(start, end);
    }

    private void queueConnectAp(AccessPoint ap, String password) throws InterruptedException {
        Cmd<Object> cm = new Cmd<Object>();
        ApInfo apInfo = new ApInfo(ap, password);
        cm.param.set(apInfo);
        cm.cmdType = CMD_CONNECT_AP;
        cmdQueue.putFirst(cm);
        LogHelper.logInfo(TAG, "pushConnectAp -- " + ap.getSSID());
    }

    /**
     * Casts the payload according to cmdType: 1 carries a StatusInfo, 0 an Integer, CMD_SEND_AP an
     * IndexPair, CMD_CONNECT_AP an ApInfo and CMD_SWITCH_AP a Boolean. Any other type does
     * nothing.
     */
    private void runCommand(Cmd<Object> cmd) {
        if (cmd.cmdType == 1) {
            StatusInfo status = (StatusInfo) cmd.param.get();
            handleApEnable(status.enabled, status.message, status.detail);
        } else if (cmd.cmdType == CMD_SEND_AP) {
            IndexPair posPair = (IndexPair) cmd.param.get();
            dispatchTimed(posPair.start, posPair.end);
        } else if (cmd.cmdType == 0) {
            Integer param = (Integer) cmd.param.get();
            apManager.postConfigUpdate(param.intValue());
        } else if (cmd.cmdType == CMD_CONNECT_AP) {
            ApInfo param = (ApInfo) cmd.param.get();
            connectAp(param.accessPoint, param.password);
        } else if (cmd.cmdType == CMD_SWITCH_AP) {
            Boolean param = (Boolean) cmd.param.get();
            int state = apManager.setMobileDataEnabled(param.booleanValue());
            lastApState.set(state);
        }
    }

    /**
     * Enables the AP with the given name and password directly only when getWifiApState() reports
     * 1. Otherwise Wi-Fi is switched off first and an ExecutableTask is started with the same
     * values.
     */
    private void openAp(String message, String detail) {
        if (getWifiApState() == 1) {
            apManager.enableAp(true, message, detail);
        } else {
            apManager.setWifiEnabled(false);
            new ExecutableTask(this, message, detail).start(8000, 450);
        }
    }

    private void queueApEnable(boolean enable, String message, String detail)
            throws InterruptedException {
        StatusInfo statusInfo = new StatusInfo(enable, message, detail);
        Cmd<Object> cmd = new Cmd<Object>(statusInfo, 1);
        cmdQueue.putFirst(cmd);
    }


    /**
     * Looks for a scanned AP whose SSID appears in the current connection's SSID; using contains
     * rather than equals also matches an SSID that WifiInfo reports in double quotes. A match
     * queues a connect with a null password and returns true.
     */
    private boolean checkCurrentWifi(WifiInfo lastWifiInfo, NameChangeListener connectCallback, List<AccessPoint> apList) {
        boolean hasFound = false;
        if (lastWifiInfo != null) {
            LogHelper.logInfo(TAG, "lastWifiInfo --" + lastWifiInfo.getSSID());
            int count = 0;
            for (int i = 0; i < apList.size(); i++) {
                AccessPoint ap = apList.get(i);
                // Blank or whitespace-only SSIDs count as misses; an empty SSID would otherwise
                // match any connection through contains.
                if (ap.getSSID() == null || ap.getSSID().trim().length() <= 0) {
                    count++;
                    continue;
                }
                if (lastWifiInfo.getSSID() != null
                        && lastWifiInfo.getSSID().contains(ap.getSSID())) {
                    LogHelper.logInfo(TAG, "koAp --" + ap.getSSID());
                    try {
                        connectCallback.onNameSet("");
                        connectApByName(ap, null, connectCallback);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    hasFound = true;
                    break;
                } else {
                    count++;
                }
            }
            // count equals the list size only when no AP matched. For example, with three scanned
            // APs and none matching, count is 3, so currentAp is used instead.
            if (count == apList.size() && currentAp != null) {
                connectCallback.onNameSet("");
                connectApWithCallback(currentAp, connectCallback);
            }
        } else if (currentAp != null) {
            connectCallback.onNameSet("");
            connectApWithCallback(currentAp, connectCallback);
        }
        return hasFound;
    }

    <V> boolean runHeadCommand(BlockingDeque<Cmd<V>> queue) {
        // Runs the head command and increments its runCount until the count passes 30; after that
        // the deque is cleared, a TimeoutNotifier is posted and false is returned. getFirst throws
        // NoSuchElementException on an empty deque, so callers must check first.
        boolean hasRunCmd = true;
        Cmd<V> cmd = queue.getFirst();
        if (cmd.runCount.get() <= 30) {
            runCommand((Cmd<Object>) cmd);
            cmd.runCount.getAndIncrement();
        } else {
            queue.clear();
            hasRunCmd = false;
            if (handler != null)
                postCommand((Cmd<Object>) cmd);
        }
        return hasRunCmd;
    }

    /**
     * When getWifiApState() is 3, the list request is dispatched at once. Otherwise the hotspot is
     * stopped and a PendingCheckTask carries offset and fetchSize forward.
     */
    private void startApRun(int offset, int fetchSize) {

        if (getWifiApState() == 3) {
            //如果wifi是可用的
            notifyApUpdate(offset, fetchSize);
        } else {
            //否则去先去stop热点
            stopAp();
            new PendingCheckTask(this, offset, fetchSize).start(8000, 450);
        }
    }

    private void queueApList(int offset, int fetchSize) throws InterruptedException {
        IndexPair posPair = new IndexPair(offset, fetchSize);
        Cmd<Object> cmd = new Cmd<Object>(posPair, CMD_SEND_AP);

        cmdQueue.putFirst(cmd);
    }

    /**
     * enable=false, which openHotspot queues, leads to stopAp rather than openAp.
     */
    private void handleApEnable(boolean enable, String message, String detail) {
        if (enable) {
            openAp(message, detail);
        } else {
            stopAp();
        }
    }

    /**********************************************************
     * 向主线程投递 DispatchRunnable，并延时清理过期命令
     */
    final void notifyApUpdate(int offset, int fetchSize) {
        handler.post(new DispatchRunnable(this, offset, fetchSize));
        schedulePost();
    }

    private void postCommand(Cmd<Object> cmd) {
        handler.post(new TimeoutNotifier(this, cmd));
    }

    private AccessPoint currentAp;

    /**
     * Remembers the AP even when the connect is deferred, so checkCurrentWifi can fall back to it.
     * When the state is not 3, ConnectApTask connects once it reaches 3.
     */
    private void connectAp(AccessPoint ap, String password) {
        currentAp = ap;
        if (getWifiApState() == 3) {
            apManager.connectAp(ap, password);
        } else {
            stopAp();
            new ConnectApTask(this, ap, password).start(8000, 450);
        }
    }


    /***********************************************************
     * wifi 状态变化时检查队首命令是否已完成，完成则清空命令队列
     */
    final void checkWifiConnected() {
        // A head whose runCount is 0 or less has not run yet, so it is never treated as complete.
        if (getWifiApState() != 3 || cmdQueue.isEmpty()
                || cmdQueue.getFirst().runCount.get() <= 0) {

        } else {
            Cmd<Object> cmd = cmdQueue.getFirst();
            if (cmd.cmdType == CMD_CONNECT_AP) {
                WifiInfo wifiInfo = apManager.getConnectionInfo();
                ApInfo apInfo = (ApInfo) cmd.param.get();
                if (wifiInfo != null && apInfo != null && apInfo.accessPoint != null) {
                    if (wifiInfo.getSSID().contains(apInfo.accessPoint.getSSID())) {
                        cmdQueue.clear();
                        if (connectCallback != null) {
                            connectCallback.onNameSet("连接wifi成功---");
                        }
                    }
                }
            } else if (cmdQueue.getFirst().cmdType == 1) {
                StatusInfo param = (StatusInfo) cmdQueue.getFirst().param.get();
                // A disable request counts as finished once connectivity changes with Wi-Fi at
                // state 3, so the queue is cleared; the callback is told in either case.
                if (param.enabled != null && !param.enabled.booleanValue()) {
                    cmdQueue.clear();
                }
                if (connectCallback != null) {
                    connectCallback.onNameSet("打开wifi成功");
                }
            }
        }
    }

    private void registerStateReceiver() {
        stateReceiver =
                new WifiStateReceiver(this);
        registerReceiver();
    }


    /**************************************************
     * switchQueue 队首已执行过且 lastApState 已设置时，
     * 清空 switchQueue
     */
    final void clearApQueue() {
        if (lastApState.get() != -1 && !switchQueue.isEmpty()
                && switchQueue.getFirst().runCount.get() > 0) {
            switchQueue.clear();
        }
    }

    /**
     * The flag stops a second call from registering the receiver twice, and it lets
     * unregisterReceiver avoid the exception Android throws for a receiver that is not registered.
     */
    private void registerReceiver() {
        if (receiverRegistered)
            return;
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
    }

    private void schedulePost() {
        handler.postDelayed(new ClearStaleCommands(this), 300);
    }

    /**
     * Disables the AP; EnableApTask then waits for the disabled state before switching Wi-Fi back
     * on.
     */
    private void stopAp() {
        apManager.enableAp(false);
        new EnableApTask(this).start(8000, 450);
    }

    /**
     * The receiver is unregistered while context is still set, and releaseAp still needs the
     * handler for its delayed post.
     */
    public void destroy() {
        unregisterReceiver();
        this.apManager.release();
        markDestroyed();
        releaseAp();
        this.context = null;
        instance = null;
    }

    /**
     * Returns without action when there is no context, no AP manager or no last connection, or
     * when that SSID is classed by isIphoneSsid. With no scanned APs, or none matching, it falls
     * back to openHotspot.
     */
    public void connectWifi(WifiInfo lastWifiInfo, NameChangeListener connectCallback)
            throws InterruptedException {
        if (context == null || apManager == null || lastWifiInfo == null
                || WifiApManager.isIphoneSsid(lastWifiInfo.getSSID())) {
            return;
        }

        List<AccessPoint> apList = apManager.getAccessPoints();
        if (apList == null || apList.isEmpty()) {
            openHotspot(connectCallback);
        } else {
            boolean koAp = checkCurrentWifi(lastWifiInfo, connectCallback, apList);
            if (!koAp) {
                openHotspot(connectCallback);
            }
        }

    }

    public void setApStateCallback(ProgressListener callback) {
        this.apStateCallback = callback;
    }

    /**
     * Stores the listener that ApScanListener.onComplete feeds and queues a CMD_SEND_AP command
     * for the requested window.
     */
    public void listAps(AccessPointListener apListCallback, int offset, int fetchSize)
            throws InterruptedException {
        if (apManager != null) {
            this.apListCallback = apListCallback;
            queueApList(offset, fetchSize);
        }
    }

    /**
     * Queues an enable=false request: the command stops the hotspot, and EnableApTask then turns
     * Wi-Fi on.
     */
    public void openHotspot(NameChangeListener connectCallback) throws InterruptedException {
        this.connectCallback = connectCallback;
        queueApEnable(false, null, null);
    }

    /**
     * Only forgets the AP's saved network through apManager and stores the callback; no connect
     * command is queued.
     */
    public void connectApWithCallback(AccessPoint ap, NameChangeListener connectCallback) {
        if (apManager != null && ap != null) {
            this.connectCallback = connectCallback;
            apManager.forgetNetwork(ap);
        }
    }

    public void connectApByName(AccessPoint ap, String password,
                                NameChangeListener connectCallback)
            throws InterruptedException {
        if (ap != null) {
            LogHelper.logInfo(TAG, "connectAp ---" + ap.getSSID());
            this.connectCallback = connectCallback;
            queueConnectAp(ap, password);
        }
    }


    /**
     * ssid and password travel in StatusInfo as message and detail and reach apManager.enableAp
     * through openAp; WifiStateReceiver reports success to createApCallback.
     */
    public void createHotspot(String ssid, String password, NameListener createApCallback)
            throws InterruptedException {
        this.createApCallback = createApCallback;
        queueApEnable(true, ssid, password);
    }


    /**
     * isMetered goes into a CMD_SWITCH_AP command whose run passes it to
     * apManager.setMobileDataEnabled.
     */
    public void setApEnabled(boolean isMetered) throws InterruptedException {
        Cmd<Boolean> cmd = new Cmd<Boolean>(isMetered, CMD_SWITCH_AP);
        switchQueue.putFirst(cmd);
    }

    public void markDestroyed() {
        destroyed.set(true);
    }

    public void startThread() {
        new Thread(new CommandQueueRunner(this)).start();
    }

    /**
     * Dropping apListCallback stops ApScanListener from delivering further lists.
     */
    public void releaseAp() {
        if (this.apManager != null) {
            apManager.stop();
            apListCallback = null;
            schedulePost();
        }
    }

    public int getApState() {
        return apManager.getApState();
    }

    public int getWifiApState() {
        return apManager.getWifiState();
    }

    public WifiInfo getWifiInfo() {
        return apManager.getConnectionInfo();
    }


}
