/*
 * Maps every request path, whatever its value, to the one ShareHttpHandler held by the server, so
 * all requests go to that handler.
 */
package com.cx.module.huanji.server;

import org.apache.http.nio.protocol.NHttpRequestHandler;
import org.apache.http.nio.protocol.NHttpRequestHandlerResolver;

class ServerResolver implements NHttpRequestHandlerResolver {
  final TransferHttpServer server;
  
  ServerResolver(TransferHttpServer handler) {
    this.server = handler;
  }
  
  @Override
  public NHttpRequestHandler lookup(String url) {
    return this.server.handler;
  }
}
