/*
 * Holds a one-element array with a class property reference for this class, built once at class
 * load.
 */
package unnamed;

public final class DefaultComponents {

  public static final ReflectedProperty[] components;

  static {
    ClassPropertyReference reference = new ClassPropertyReference(DefaultComponents.class);
    ReflectionSupport.factory.getClass();
    components = new ReflectedProperty[] {reference};
  }
}
