/*
 * An unchecked exception that carries only a message, thrown for invalid input.
 */
package unnamed;

public final class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
