package unnamed;

import java.util.Collections;
import java.util.Map;

/** Holds a shared empty read-only map. */
public final class EmptyMapHolder {
  /**
   * Single shared instance; its map cannot be modified.
   */
  public static final EmptyMapHolder INSTANCE = new EmptyMapHolder();

  public final Map emptyMap = Collections.EMPTY_MAP;
}
