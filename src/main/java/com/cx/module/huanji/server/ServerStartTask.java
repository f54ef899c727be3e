/*
 * Runnable that starts the server on the first working port from 8080 up to 8999, blocking its
 * thread until the server shuts down.
 */
package com.cx.module.huanji.server;

class ServerStartTask implements Runnable {
  final TransferSessionManager manager;
  
  ServerStartTask(TransferSessionManager manager) {
    this.manager = manager;
  }
  
	public void run() {
		int startPort = 8080;
		int endPort = 9000;
		this.manager.server.startServer(startPort, endPort);
	}
}
