/*
 * Runs a single HTTP request on top of UrlHttpClient in a way another thread can cancel. execute
 * walks the parent's steps (open, configure, headers, body, response) and checks a cancelled flag
 * between each one. The live connection is kept in activeConnection under connectionLock, so
 * cancel() can disconnect it while a request is running. After a cancel, any IOException comes out
 * as an InterruptedIOException that carries the original as its cause.
 */
package com.amazonaws.http;

import com.amazonaws.ClientConfiguration;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class JTCancellableUrlHttpClient extends UrlHttpClient {
  private final ClientConfiguration clientConfiguration;
  private final Object connectionLock = new Object();

  private HttpURLConnection activeConnection;
  /**
   * Set only by cancel() and never cleared, so once set every later check in execute fails.
   */
  private boolean cancelled;
  /**
   * Never reset, so a second execute throws IllegalStateException even after the first has
   * finished.
   */
  private boolean started;

  public JTCancellableUrlHttpClient(ClientConfiguration configuration) {
    super(configuration);
    this.clientConfiguration = configuration;
  }

  /**
   * started is set before cancelled is checked, so a cancel() before execute still uses up the
   * client.
   */
  private void beginExecution() throws InterruptedIOException {
    synchronized (connectionLock) {
      if (started) {
        throw new IllegalStateException("Cancellable URL HTTP client is single-use");
      }
      started = true;
      if (cancelled) {
        throw cancellationException(null);
      }
    }
  }

  private InterruptedIOException cancellationException(IOException cause) {
    InterruptedIOException exception =
        new InterruptedIOException("AWS API Gateway request cancelled");
    if (cause != null) {
      exception.initCause(cause);
    }
    return exception;
  }

  /**
   * Identity check, so the field is cleared only if it still refers to this connection; the
   * disconnect happens outside the lock, as in cancel().
   */
  private void clearAndDisconnect(HttpURLConnection connection) {
    synchronized (connectionLock) {
      if (activeConnection == connection) {
        activeConnection = null;
      }
    }
    disconnectQuietly(connection);
  }

  private void disconnectQuietly(HttpURLConnection connection) {
    if (connection == null) {
      return;
    }
    try {
      connection.disconnect();
    } catch (RuntimeException ignored) {
      // disconnect is best effort.
    }
  }

  private boolean isCancelled() {
    synchronized (connectionLock) {
      return cancelled;
    }
  }

  /**
   * Runs under the same lock as cancel(), so either cancel() sees this connection and disconnects
   * it, or this sees cancelled and disconnects it here.
   */
  private void registerConnection(HttpURLConnection connection) throws InterruptedIOException {
    synchronized (connectionLock) {
      if (cancelled) {
        disconnectQuietly(connection);
        throw cancellationException(null);
      }
      activeConnection = connection;
    }
  }

  private void throwIfCancelled(HttpURLConnection connection) throws InterruptedIOException {
    if (isCancelled()) {
      disconnectQuietly(connection);
      throw cancellationException(null);
    }
  }

  /**
   * Disconnecting the active connection can make I/O in execute fail, and that IOException is then
   * reported as a cancellation.
   */
  public void cancel() {
    HttpURLConnection connection;
    synchronized (connectionLock) {
      cancelled = true;
      connection = activeConnection;
    }
    disconnectQuietly(connection);
  }

  @Override
  public HttpResponse execute(HttpRequest request) throws IOException {
    beginExecution();
    HttpURLConnection connection = null;
    try {
      URL url = request.getUri().toURL();
      connection = getUrlConnection(url);
      registerConnection(connection);
      throwIfCancelled(connection);

      UrlHttpClient.CurlBuilder curlCmd = null;
      if (clientConfiguration.isCurlLogging()) {
        curlCmd = new UrlHttpClient.CurlBuilder(url);
      }

      configureConnection(request, connection);
      // A check after each stage stops the request before the next stage starts if cancel() ran
      // meanwhile.
      throwIfCancelled(connection);
      applyHeadersAndMethod(request, connection, curlCmd);
      throwIfCancelled(connection);
      writeContentToConnection(request, connection, curlCmd);
      throwIfCancelled(connection);

      if (curlCmd != null) {
        if (curlCmd.isValid()) {
          printToLog(curlCmd.build());
        } else {
          printToLog("Failed to create curl, content too long");
        }
      }

      HttpResponse response = createHttpResponse(request, connection);
      throwIfCancelled(connection);
      return response;
    } catch (IOException ex) {
      // connection is still null if toURL or getUrlConnection failed; disconnectQuietly ignores
      // null.
      clearAndDisconnect(connection);
      // Cancellation takes priority, so an IOException caused by cancel's disconnect surfaces as
      // InterruptedIOException.
      if (isCancelled()) {
        throw cancellationException(ex);
      }
      throw ex;
    } catch (Throwable t) {
      clearAndDisconnect(connection);
      throw t;
    }
  }

  /**
   * Drops the reference without disconnecting, so a later cancel() no longer disconnects the
   * connection behind a returned response.
   */
  public void release() {
    synchronized (connectionLock) {
      activeConnection = null;
    }
  }

  @Override
  public void shutdown() {
    cancel();
  }
}
