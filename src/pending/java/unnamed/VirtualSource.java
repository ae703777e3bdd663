/*
 * Wraps a Source under a fresh random id made of virtual-, the source's id and a UUID, so each
 * wrapper gets its own id. Adjusted values are lowered by offset through MathHelper.nonNegative,
 * and size is the adjusted value of 0.
 */
package unnamed;

import java.util.UUID;

public final class VirtualSource extends SourceBase {
   public int offset;
   public final String virtualId;

   public VirtualSource(Source source) {
      super(source);
      this.virtualId = "virtual-" + source.getId() + "-" + UUID.randomUUID().toString();
   }

   @Override
   public final int adjustedValue(int value) {
      return MathHelper.nonNegative(super.adjustedValue(value) - this.offset);
   }

   @Override
   public final int size() {
      return this.adjustedValue(0);
   }

   @Override
   public final String getId() {
      return this.virtualId;
   }
}
