/*
 * Enumerates four error kinds, each carrying a fixed integer code from 0 to 3 that getValue
 * returns.
 */
package unnamed;

public enum ErrorCode2 {
  INTERNAL_ERROR(0),
  FAILED_TO_LOAD(1),
  NOT_IN_TEST_MODE(2),
  ALREADY_OPEN(3),
  ;  private final int value;

  private ErrorCode2(int value) {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }
}
