/*
 * Fills a table indexed by fixed positions from EnumRegistry. Positions 0 through 6 each get a
 * distinct case number from 1 to 7, and any other position stays 0. Each store is wrapped in its
 * own catch of NoSuchFieldError.
 */
package unnamed;

public abstract class RendererOrdinalMap {


  /**
   * The length follows the number of registry values, so entries past position 6 keep the default
   * 0.
   */
  public static final int[] ordinalMap = new int[ EnumRegistry.getValues().length];

  static {

    try {
      ordinalMap[ 3] = 1;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 4] = 2;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 2] = 3;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 5] = 4;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 6] = 5;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 0] = 6;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

    try {
      ordinalMap[ 1] = 7;
    } catch (java.lang.NoSuchFieldError ignored) {

    }

  }
}
