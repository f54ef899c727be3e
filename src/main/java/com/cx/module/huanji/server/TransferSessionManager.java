/*
 * Process-wide entry point for the transfer server: one instance owns the ShareHttpHandler, the
 * HTTP server built on it and the ConfigFlag that records the port being tried. The first
 * getInstance call builds and initialises everything; later calls return that instance and ignore
 * their arguments until release stops the server and clears it. Send sessions are set up through
 * getReports, the server starts on its own thread, and listeners and cancellations are passed
 * through to the handler.
 */
package com.cx.module.huanji.server;

import android.content.Context;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.hotspot.StateListener;
import com.cx.module.hotspot.TransportManager;
import com.cx.module.huanji.model.ConfigFlag;

import java.util.List;

public class TransferSessionManager {
	private static TransferSessionManager instance;
	TransferHttpServer server;
	private ShareHttpHandler sender;
	private ConfigFlag sendModel;
	private TransportManager host;
 
  private TransferSessionManager(Context context, TransportManager host, TransferConfig fileFilter) {
    this.host = host;
    sendModel = new ConfigFlag();

    this.sender = new ShareHttpHandler(context, this, fileFilter);
    this.server = new TransferHttpServer(this.sender, this.sendModel);
    this.server.initServer();
  }

  public static synchronized TransferSessionManager getInstance(Context context, TransportManager host, TransferConfig fileFilter) {
    if (instance == null) {
      instance = new TransferSessionManager(context, host, fileFilter);
    }
    return instance;
  }

  
  private List<SendProgress> buildReports(Device fromDevice, List<Device> toDevices, List<FileInfo> files) {
    // Old tasks are cleared first, so the returned list covers only this call: two target devices
    // give two SendProgress entries sharing the same file list.
    this.sender.clearTasks();
    for (Device toDevice : toDevices) {
      SendProgress report = new SendProgress(fromDevice, toDevice, files);
      this.sender.addTask(report);
    }
    return this.sender.getTasks();
  }
  
  public List<SendProgress> getReports(Device fromDevice, List<Device> toDevices, List<FileInfo> files) {
	    return buildReports(fromDevice, toDevices, files);
	  }
  
  public void release() {
    stopServer();
    // Clearing the singleton lets the next getInstance call build a fresh server and handler.
    instance = null;
  }
  
  public void registerListener(StateListener listener) {
    this.sender.addListener(listener);
  }

  public void cancelSend(String uuid) {
    this.sender.cancelTask(uuid);
  }
  
  public void unregisterListener(StateListener listener) {
    this.sender.removeListener(listener);
  }
    
  public boolean startServerThread() {
    // startServer blocks while serving, so it runs on a separate named thread; the return value is
    // always true and says nothing about whether a port was bound.
    Thread thread = new Thread(new ServerStartTask(this));
    thread.setName("huanji-httpServer");
    thread.start();
    return true;
  }
  
  public void stopServer() {
    this.server.stopServer();
  }
  
  public ConfigFlag getSendModel() {
    return this.sendModel;
  }
  
  public Context getContext() {
    return this.host.getContext();
  }
}
