/*
 * Reports running past the end of a flat output byte array as a checked IOException, with the
 * index error kept as its cause.
 */
package unnamed;

import java.io.IOException;

public final class OutputSpaceException extends IOException {
   public OutputSpaceException(IndexOutOfBoundsException e) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
   }
}
