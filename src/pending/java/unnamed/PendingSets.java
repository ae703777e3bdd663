/*
 * Pairs a callback with two mutable hash sets that start empty and are exposed for other code to
 * fill.
 */
package unnamed;

import java.util.HashSet;

public final class PendingSets {
  public final Component2 callback;

  public final HashSet surfaceSet = new HashSet<>();

  public final HashSet outputSet = new HashSet<>();

  public PendingSets(Component2 callback) {
    this.callback = callback;
  }
}
