package unnamed;

/**
 * Unchecked exception that carries only a message.
 */
public final class AppRuntimeException extends RuntimeException {

  /**
   * Constructs a new exception with the provided detail message.
   *
   * @param message The detail message of the exception.
   */
  public AppRuntimeException(String message) {
    super(message);
  }
}
