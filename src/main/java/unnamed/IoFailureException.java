/*
 * IOException subtype whose two constructors pass a message, and optionally a cause, straight to
 * IOException.
 */
package unnamed;

import java.io.IOException;

public class IoFailureException extends IOException {
  public IoFailureException(String str) {
    super(str);
  }

  public IoFailureException(String str, Throwable th) {
    super(str, th);
  }
}
