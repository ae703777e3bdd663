/*
 * Checked exception that wraps a decoder failure cause together with the media Format being
 * handled.
 */
package unnamed;

import androidx.media3.common.Format;

public final class DecoderFormatException extends Exception {

    public final Format format;

    public DecoderFormatException(Exception exc, Format format) {
        super(exc);
        this.format = format;
    }
}
