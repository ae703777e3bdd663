/*
 * Builds a lookup from each FilterType ordinal to a fixed case number, NOIR 1 through COMIC_BOOK
 * 5, for switches over filters; any other ordinal stays 0.
 */
package unnamed;

public abstract class FilterTypeSwitchMap {
   public static final int[] $SwitchMap$unnamed$FilterType;

   static {
      int[] result = new int[FilterType.values().length];

      // If a constant is absent at run time, NoSuchFieldError is swallowed and that slot stays 0.
      try {
         result[FilterType.NOIR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         result[FilterType.MONOCHROME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         result[FilterType.THERMAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         result[FilterType.X_RAY.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         result[FilterType.COMIC_BOOK.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$FilterType = result;
   }
}
