/*
 * A checked exception whose two constructors set no message and keep no code.
 */
package unnamed;

public final class ProcessingException extends Exception {
  
  public ProcessingException() {}

  public ProcessingException(int code) {}
}
