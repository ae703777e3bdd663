package unnamed;

/**
 * Stand-in for the transcoding library's conversion failure (its R8 name; the library is not served,
 * see MediaConverter): the exception a failed video conversion throws, with its message and cause.
 */
public final class ConversionException extends Exception {
    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
