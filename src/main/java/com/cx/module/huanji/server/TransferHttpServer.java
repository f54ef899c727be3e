/*
 * Runs the non-blocking HTTP server used for transfers on the first port in a range that works.
 * initServer must run first: it builds the shared parameters, response processor, handler resolver
 * and event dispatch, and creates an initial reactor. startServer then loops over ports, replacing
 * the reactor on each attempt and blocking in execute until shutdown. stopServer shuts down the
 * current reactor and sets a flag so that a pending attempt does not start. Both methods
 * synchronise on this object.
 */
package com.cx.module.huanji.server;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;

import org.apache.http.HttpResponseInterceptor;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.nio.DefaultServerIOEventDispatch;
import org.apache.http.impl.nio.reactor.DefaultListeningIOReactor;
import org.apache.http.nio.protocol.AsyncNHttpServiceHandler;
import org.apache.http.nio.reactor.IOEventDispatch;
import org.apache.http.nio.reactor.IOReactorException;
import org.apache.http.nio.reactor.ListeningIOReactor;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ImmutableHttpProcessor;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

import com.cx.module.huanji.model.ConfigFlag;
import com.cx.tools.log.LogHelper;

public class TransferHttpServer {
  /**
   * A 60000 ms socket timeout and two I/O dispatch threads, shared by every reactor this server
   * creates.
   */
  private static int socketTimeout = 60000;
  private static int ioThreadCount = 2; 
  private IOEventDispatch eventDispatch;
  private HttpParams params;
  /**
   * Receives each port as it is tried, so readers see the last port attempted.
   */
  private ConfigFlag portListener;
  private ListeningIOReactor reactor;
  private volatile boolean stopRequested;
  final ShareHttpHandler handler;

  public TransferHttpServer(ShareHttpHandler handlerParam, ConfigFlag portFlag) {
    this.handler = handlerParam;
    this.portListener = portFlag;
  }

  public boolean initServer() {
	  boolean result = false;
	  LogHelper.logInfo("Conn_NHttpServer", "initServer begin.");
	  this.params = new BasicHttpParams();
	  // ResponseServer writes the origin-server value into the Server header; stale checking is
	  // off, and tcp.nodelay disables Nagle batching.
	  this.params.setIntParameter("http.socket.timeout", socketTimeout)
      .setIntParameter("http.socket.buffer-size", 8192)
      .setBooleanParameter("http.connection.stalecheck", false)
      .setBooleanParameter("http.tcp.nodelay", true)
      .setParameter("http.origin-server", "fast_boat/1.0");

    
	  // These interceptors add the Date, Server, Content-Length or Transfer-Encoding, and
	  // Connection headers to each response.
	  ImmutableHttpProcessor httpproc = new ImmutableHttpProcessor(new HttpResponseInterceptor[] { 

	    new ResponseDate(), new ResponseServer(), 
      new ResponseContent(), new ResponseConnControl() });

	  // Set up the HTTP service
	  AsyncNHttpServiceHandler serviceHandler = new AsyncNHttpServiceHandler(
      httpproc, new DefaultHttpResponseFactory(), 
      new DefaultConnectionReuseStrategy(), this.params);
	  serviceHandler.setHandlerResolver(new ServerResolver(this));
	  serviceHandler.setEventListener(new ServerEventLogger());

	  this.eventDispatch = new DefaultServerIOEventDispatch(serviceHandler, this.params);
	  try {
		  // Returns true only when this reactor is created; startServer shuts it down before
		  // opening its first listener.
		  this.reactor = new DefaultListeningIOReactor(ioThreadCount, this.params);
		  result = true;
	  } catch (IOReactorException e) {
		  e.printStackTrace();
	  }
	  return result;
  }

  public boolean startServer(int initialPort, int maxPort) {
	  boolean isBreak = false;
	  int port = initialPort;
	  boolean nrStartjine = true;
	  // Resetting the flag here means a stopServer call made before startServer does not prevent
	  // the start.
	  this.stopRequested = false;
	  while ((nrStartjine) && (port < maxPort)) {
	      try
	      {
	    	  // Published before listen, so the value is set even for a port that later fails.
	    	  this.portListener.setValue(port);
	        this.handler.release();
	        LogHelper.logInfo("Conn_NHttpServer", "try start server port=" + port);
	        // The stop check and the reactor swap share stopServer's lock. A stop either sets the
	        // flag before the swap, which ends the loop, or finds the new reactor and shuts it
	        // down.
	        synchronized (this) {
	          if (this.stopRequested) {
	            nrStartjine = false;
	            break;
	          }
	          this.reactor.shutdown(0L);
	          this.reactor = new DefaultListeningIOReactor(ioThreadCount, this.params);
	          this.reactor.listen(new InetSocketAddress(port));
	        }
	        // Blocks until the reactor shuts down, normally through stopServer; the loop then
	        // ends.
	        this.reactor.execute(this.eventDispatch);
	        LogHelper.logInfo("Conn_NHttpServer", "server shutdown. port=" + port);
	        nrStartjine = false;        
	        break;
	        
	      }
	      catch (InterruptedIOException ex)
	      {
	    	LogHelper.logInfo("Conn_NHttpServer", "server InterruptedIOException: " + ex.getMessage());
	    	nrStartjine = false;
	      }
	      catch (IOException e)
	      {
	    	  // Any other IOException moves on to the next port.
	    	  LogHelper.logInfo("Conn_NHttpServer", "server Exception: " + e.getMessage());
	          e.printStackTrace();
	      }
	      finally
	      {
	          // Also runs after a successful run, but the loop has already been left by then.
	          port++;
	      }
	  }
	  
	  // Example: startServer(8080, 9000) that fails on 8080 and serves on 8081 returns true after
	  // shutdown. It returns false only when every port from initialPort to maxPort - 1 threw an
	  // IOException that was not an interrupt.
	  if (!nrStartjine)
	    isBreak = true;
	  return isBreak;
  }

  public synchronized void stopServer() {
    this.stopRequested = true;
    LogHelper.logInfo("Conn_NHttpServer", "stopServer mioReactor=" + this.reactor);
    if (this.reactor != null) {
      try {
    	  // Allows up to one second for the reactor to shut down.
    	  this.reactor.shutdown(1000L);
      } catch (IOException e) {  
        e.printStackTrace();
      } 
    }
    LogHelper.logInfo("Conn_NHttpServer", "stopServer");
  }
}
