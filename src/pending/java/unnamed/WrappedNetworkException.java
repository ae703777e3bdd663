/*
 * Presents a platform android.net.http.NetworkException as a Cronet
 * org.chromium.net.NetworkException. It keeps the original both as the exception cause and as a
 * field, and forwards its error code and retry hint.
 */
package unnamed;

import android.net.http.QuicException;

import org.chromium.net.NetworkException;

public final class WrappedNetworkException extends NetworkException {

    public final android.net.http.NetworkException cause;

  public WrappedNetworkException(
      android.net.http.NetworkException cause, boolean isOriginatedFromQuicException) {
    super(cause.getMessage(), cause);
    this.cause = cause;
    // A QuicException may only be wrapped when the caller says it came from one.
    if (!isOriginatedFromQuicException && cause instanceof QuicException) {
      Log2.error("Translating QuicException as NetworkException results in "
              + "loss of information. Make sure you handle QuicException first. See the stacktrace for "
              + "where the translation is being performed, and the cause for the exception being "
              + "translated.", cause);
      throw null;
    }
  }

  @Override
  public final int getErrorCode() {
    return this.cause.getErrorCode();
  }

  @Override
  public final int getCronetInternalErrorCode() {
    // Returns -1 for every wrapped exception, whatever the cause.
    return -1;
  }

  @Override
  public final boolean immediatelyRetryable() {
    // The retry hint comes straight from the wrapped exception's isImmediatelyRetryable.
    return this.cause.isImmediatelyRetryable();
  }
}
