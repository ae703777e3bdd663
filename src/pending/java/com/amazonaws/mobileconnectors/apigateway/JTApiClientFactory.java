/*
 * Builds an API Gateway client proxy through the parent factory, then puts the given HttpClient
 * into the proxy's invocation handler.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import unnamed.CaseDispatcher;
import unnamed.Logger4;

public final class JTApiClientFactory extends ApiClientFactory {
  public <T> T build(Class<T> clientInterface, HttpClient client) {
    // A null client is rejected before any proxy is built.
    if (client == null) {
      CaseDispatcher.throwIllegalArgument("Missing HTTP client");
      return null;
    }

    Object proxy = super.build(clientInterface);
    InvocationHandler handler = Proxy.getInvocationHandler(proxy);
    // The client is set only when the handler is an ApiClientHandler; otherwise a warning is
    // logged and null is returned.
    if (handler instanceof ApiClientHandler) {
      ((ApiClientHandler) handler).setClient(client);
      return (T) proxy;
    }

    Logger4.warn("Unexpected API client invocation handler");
    return null;
  }
}
