/*
 * Tests whether a source can be decoded under the given options, and decodes it to a ColorSpec at
 * a requested size.
 */
package unnamed;

import java.io.IOException;

public interface SourceDecoder {
   ColorSpec load(Object source, int width, int height, FilterParams options) throws IOException;

   boolean matches(Object source, FilterParams options) throws IOException;
}
