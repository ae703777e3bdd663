package unnamed;

/**
 * Supplies a value on demand.
 */
public interface ValueProvider3 {
  /**
   * Gets the value.
   *
   * @return The value object
   */
  Object get();
}
