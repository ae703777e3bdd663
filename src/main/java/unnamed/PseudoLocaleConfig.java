/*
 * Holds a default-flags constant of zero. Class initialization also constructs the en-XA and ar-XB
 * pseudo-locale objects.
 */
package unnamed;

import java.util.Locale;

public abstract class PseudoLocaleConfig {

   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
      new Locale("en", "XA");
      new Locale("ar", "XB");
   }

}
