/*
 * Command passed between a thread that issues commands and a thread that runs them. An int type
 * selects the action, an atomic reference carries an optional parameter, and an atomic counter
 * records how many times the command has run. Both threads read and write these fields without
 * locks, so each field uses a volatile or atomic holder.
 */
package com.cx.module.huanji.model;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class Cmd<V> implements Serializable {
    public static final int CONNECT_AP_CMD = 3;             //指示连接AP 的命令类型
    public static final int ENABLE_CONNECTION_CMD = 1;      //指示使用指定AP建立连接的命令类型
    public static final int UPDATE_AP_CMD = 0;              //指示更新目标AP列表的命令类型
    public static final int ENABLE_GPRS_CMD = 4;            //指示启动GPRS 网络命令类型
    public static final int DEF_CMD = -1;                   //默认空命令类型
    public static final int SCANING_AP_CMD = 5;             //指示扫描AP 命令类型
    public static final int ENABLE_WIFI_CMD = 6;            //指示打开Wifi命令类型
    /**
     * Declared volatile so that a type written by one thread is visible to the other. DEF_CMD (-1)
     * is the value a new Cmd has until a type is set.
     */
    public volatile int cmdType = DEF_CMD;           //要执行的命令类型;  命令发出线程和命令执行线程都可以对cmdType 字段进行读写操作

    public AtomicReference<V> param = new AtomicReference<V>();                //命令执行所需要的(可能)参数

    /**
     * Starts at 0. AtomicInteger lets either thread increment or read it without extra
     * synchronization.
     */
    public AtomicInteger runCount = new AtomicInteger(0);           //命令执行的次数

    public Cmd() {
    }

    /**
     * Stores the parameter, which may be null, before setting the type. actionType is not checked
     * against the constants above.
     */
    public Cmd(V param, int actionType) {
        this.param.set(param);
        this.cmdType = actionType;
    }
}
