/*
 * Fills a table sized to ItemCategory.all() with fixed numbers: index 3 gets 1, 4 gets 2, 2 gets
 * 3, 5 gets 4, 6 gets 5, 0 gets 6 and 1 gets 7; writing index 6 needs at least seven categories.
 */
package unnamed;

public abstract class ItemCategoryOrdinalMap {
   public static final int[] ordinals = new int[ItemCategory.all().length];

   static {
      try {
         ordinals[3] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[4] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[5] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[6] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[0] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[1] = 7;
      } catch (NoSuchFieldError e) {}
   }

}
