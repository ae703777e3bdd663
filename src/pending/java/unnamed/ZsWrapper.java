/*
 * A subclass of xs0 that only passes its zs0 argument on to the superclass constructor.
 */
package unnamed;

import dramerex.xs0;
import dramerex.zs0;

public final class ZsWrapper extends xs0 {

  public ZsWrapper(zs0 config) {
    super(config);
  }
}
