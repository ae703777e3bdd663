/*
 * Exception subtype of ConfigExceptionBase that only passes its message to the base constructor.
 */
package unnamed;

public final class ConfigException2 extends ConfigExceptionBase {
   public ConfigException2(String message) {
      super(message);
   }
}
