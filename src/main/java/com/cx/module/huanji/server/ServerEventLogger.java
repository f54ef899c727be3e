/*
 * Logs the connection lifecycle and fatal errors of the non-blocking HTTP server. On open it also
 * tries to read the remote IP by reflection; every other callback only writes a log line.
 */
package com.cx.module.huanji.server;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.apache.http.HttpException;
import org.apache.http.impl.nio.NHttpConnectionBase;
import org.apache.http.nio.NHttpConnection;
import org.apache.http.nio.protocol.EventListener;
import org.apache.http.nio.reactor.IOSession;

import com.cx.tools.log.LogHelper;

class ServerEventLogger implements EventListener {
  ServerEventLogger() {}
  
  @Override
  public void connectionOpen(NHttpConnection conn)  {
	  if (conn instanceof NHttpConnectionBase) {   
		  // The session field is looked up on the direct superclass of the runtime class; if that
		  // class does not declare it, NoSuchFieldException is caught and only the generic open
		  // line is logged.
		  Class clazz = conn.getClass().getSuperclass();
		  try {
	    
			  Field fieldSession = clazz.getDeclaredField("session");
			  fieldSession.setAccessible(true);
			  IOSession session = (IOSession)fieldSession.get(conn);
			  InetSocketAddress address = (InetSocketAddress)session.getRemoteAddress();

			  // An unresolved address is logged as the text null, because String.valueOf receives
			  // a null object.
			  String remoteHost = String.valueOf(address.getAddress() != null ? address
					  .getAddress().getHostAddress() : address.getAddress());
			  if ((remoteHost != null) && (!remoteHost.equals(""))) {
	   
			  }
	   
			  LogHelper.logInfo("Conn_NHttpServer", 
	          "Connection open : remote ip:" + remoteHost);
	    } catch (Exception e) {
	    	// Any failure in the lookup, such as a null session or a failed cast, is caught and
	    	// logged here.
	    	LogHelper.logInfo("Conn_NHttpServer", "connectionOpen error message:" + e.getMessage());
	    }
	  }
	  // Logged for every connection, whether or not the IP lookup worked.
	  LogHelper.logInfo("Conn_NHttpServer", "Connection open: " + conn);
  }
  
  @Override
  public void connectionTimeout(NHttpConnection conn) {
	  LogHelper.logInfo("Conn_NHttpServer", "Connection timed out: " + conn);
  }
  
  @Override
  public void connectionClosed(NHttpConnection conn) {
	  LogHelper.logInfo("Conn_NHttpServer", "Connection closed: " + conn);
  }
  
  @Override
  public void fatalIOException(IOException ex, NHttpConnection conn) {
	  LogHelper.logThrowable("Conn_NHttpServer", "I/O error: ", ex);
  }
  
  @Override
  public void fatalProtocolException(HttpException ex, NHttpConnection conn) {
	  LogHelper.logThrowable("Conn_NHttpServer", "HTTP error: ", ex);
  }
}
