/*
 * Contract for reading one value from a JSON token reader, given a scale.
 */
package unnamed;

import java.io.IOException;

public interface ValueReader {
    Object readValue(JsonTokenReader reader, float scale) throws IOException;
}
