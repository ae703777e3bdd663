/*
 * IOException wrapping a throwable, with a message built from Unexpected, the cause's simple class
 * name and, when the cause has a message, the helper's prefixed text. The cause must be non-null.
 */
package unnamed;

import java.io.IOException;

public final class UnexpectedIOException extends IOException {
   public UnexpectedIOException(Throwable cause) {
      super(new StringBuilder("Unexpected ").append(cause.getClass().getSimpleName())
            .append(cause.getMessage() != null ? CameraUtils.withMessagePrefix(cause, new StringBuilder(": ")) : "").toString(), cause);
   }
}
