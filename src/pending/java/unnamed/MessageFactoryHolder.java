/*
 * Holds one shared StubSubclass instance, created when this class initialises.
 */
package unnamed;

public abstract class MessageFactoryHolder {

  public static final StubSubclass factory =
      new StubSubclass();
}
