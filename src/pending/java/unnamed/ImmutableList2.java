/*
 * Base type for immutable collections that also offer fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableList2 extends AbstractImmutableCollection implements RandomAccess {
   protected ImmutableList2() {
      super(false);
   }
}
