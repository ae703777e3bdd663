package unnamed;

/** Maps each {@link CoroutineStartMode} constant to its case index. */
public abstract class CoroutineStartMap {
  /**
   * Indexed by ordinal; a slot left at 0 means that constant matched no case.
   */
  public static final int[] $SwitchMap$unnamed$CoroutineStartMode;

  static {
    int[] indices = new int[CoroutineStartMode.values().length];
    // A constant missing at runtime is skipped.
    try {
      indices[CoroutineStartMode.DEFAULT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CoroutineStartMode.ATOMIC.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CoroutineStartMode.UNDISPATCHED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CoroutineStartMode.LAZY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$CoroutineStartMode = indices;
  }
}
