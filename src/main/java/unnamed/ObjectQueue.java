/*
 * Queue contract where offer adds an item and reports whether it was accepted, and poll removes
 * one.
 */
package unnamed;

public interface ObjectQueue {
  boolean offer(Object item);

  Object poll();
}
