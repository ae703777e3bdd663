/*
 * Checked IOException subtype that carries only a message string and no cause.
 */
package unnamed;

import java.io.IOException;

public final class SourceParseException extends IOException
{
    public SourceParseException(final String message) {
        super(message);
    }
}
