/*
 * Checked exception that carries only a message supplied by the caller.
 */
package unnamed;

public final class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
