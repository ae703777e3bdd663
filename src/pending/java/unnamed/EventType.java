/*
 * Enum whose constants each carry a fixed number, 0 or 1, returned by getNumber.
 */
package unnamed;

public enum EventType implements EnumLite {
  /** EVENT_TYPE_UNKNOWN=0; */
  EVENT_TYPE_UNKNOWN(0),

  /** SESSION_START=1; */
  SESSION_START(1),

  ;

  @Override
  public int getNumber() {
    return value;
  }

  private final int value;

  private EventType(int value) {
    this.value = value;
  }
}
