/*
 * Builds a table indexed by ElementSelector ordinal that gives FIRST, FIRST_OR_DEFAULT, LAST and
 * SINGLE the numbers 1 to 4 in that order and 0 to any other constant; a constant missing at
 * runtime leaves only its slot at 0.
 */
package unnamed;

public abstract class ElementPositionMap {
   public static final int[] $SwitchMap$unnamed$ElementSelector;

   static {
      int[] ordinals = new int[ElementSelector.values().length];
      try {
         ordinals[ElementSelector.FIRST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ElementSelector.FIRST_OR_DEFAULT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ElementSelector.LAST.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ElementSelector.SINGLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$ElementSelector = ordinals;
   }

}
