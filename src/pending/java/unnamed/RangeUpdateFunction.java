/*
 * A callback that takes a measured LayoutItem2, packs its width and height into one long, and
 * stores that size together with the item in one of two slots of the target MeasuredRange. The
 * mode given to the constructor picks the slot, and each call replaces whatever that slot held
 * before.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RangeUpdateFunction implements Function1 {
   public final MeasuredRange target;
   public final RangeScope owner;
   public final int mode;

   public RangeUpdateFunction(MeasuredRange target, RangeScope owner, int mode) {
      this.mode = mode;
      this.target = target;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      MeasuredRange target = this.target;
      int width = 0;
      int height = 0;
      RangeScope owner = this.owner;
      LayoutItem2 item = (LayoutItem2) value;
      // A null item records a 0 by 0 size and clears the stored item.
      if (item != null) {
         // This throws NullPointerException when owner is null, but only for a non-null item.
         owner.getClass();
         width = item.getMeasuredWidth();
         height = item.getMeasuredHeight();
      }

      long size = PackedSize.pack(width, height);
      // Any nonzero mode writes the second slot, and only 0 writes the first.
      if (mode != 0) {
         target.secondSize = new PackedSize(size);
         target.secondItem = item;
         return unit;
      } else {
         target.firstSize = new PackedSize(size);
         target.firstItem = item;
         return unit;
      }
   }
}
