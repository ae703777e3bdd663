/*
 * Looks up the shaded protobuf ExtensionRegistry class once, when the class initializes; the field
 * stays null if that class cannot be found.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {

  public static final Class extensionRegistryClass;

  static {
    Class registryClass = null;
    try {
      registryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // Not available at runtime; left as null.
    }
    extensionRegistryClass = registryClass;
  }
}
