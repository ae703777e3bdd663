/*
 * Checked exception that carries only a message string to its caller.
 */
package unnamed;

public final class InvalidDataException
        extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }

}
