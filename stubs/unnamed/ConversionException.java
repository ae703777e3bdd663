package unnamed;

/**
 * A failed video conversion of the app's transcoding library (its R8 name; the library is not served,
 * see MediaConverter).
 */
public final class ConversionException extends Exception {
    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
