/*
 * Holds one shared instance carrying two untyped lists, one for listeners and one for observers.
 */
package unnamed;

import java.util.ArrayList;

public final class Registry {
  public static final Registry SHARED = new Registry();
  public final ArrayList listeners = new ArrayList();
  public final ArrayList observers = new ArrayList();

}
