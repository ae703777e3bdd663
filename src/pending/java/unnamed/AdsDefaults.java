/*
 * Builds one shared ek1 constant once, when the class loads.
 */
package unnamed;

public abstract class AdsDefaults {

  public static final dramerex.ek1 EMPTY_CONFIG;

  static {
    ConfigValue empty = dramerex.tn3.d;
    EMPTY_CONFIG = new dramerex.ek1(empty, empty, "");
  }
}
