/*
 * Value object that combines a typeface, a font family name and a weight into one key. Equality
 * and hashing both use all three fields, so two keys built from equal parts match in hash-based
 * collections.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceCacheKey {
   public final Typeface typeface;
   public final String fontFamily;
   public final int weight;

   public TypefaceCacheKey(Typeface typeface, String fontFamily, int weight) {
      this.typeface = typeface;
      this.fontFamily = fontFamily;
      this.weight = weight;
   }

   @Override
   public final boolean equals(Object o) {
      // The weight is compared first as a cheap int check; Objects.equals then treats two null
      // typefaces or two null family names as equal instead of throwing.
      boolean result = o instanceof TypefaceCacheKey;
      if (!result) {
         return false;
      } else {
         result = false;
         if (this.weight == ((TypefaceCacheKey)o).weight) {
            if (Objects.equals(this.typeface, ((TypefaceCacheKey)o).typeface)) {
               if (Objects.equals(this.fontFamily, ((TypefaceCacheKey)o).fontFamily)) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      int weight = this.weight;
      // Objects.hash boxes the weight and combines it with the two references, with nulls
      // contributing zero, which agrees with the null-tolerant equals above.
      return Objects.hash(this.typeface, this.fontFamily, weight);
   }
}
