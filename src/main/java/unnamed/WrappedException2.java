/*
 * An unchecked exception that carries a message and, optionally, the underlying cause.
 */
package unnamed;

public final class WrappedException2 extends RuntimeException {
  public WrappedException2(String message) {
    super(message);
  }

  public WrappedException2(String message, Throwable cause) {
    super(message, cause);
  }
}
