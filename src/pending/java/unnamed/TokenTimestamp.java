/*
 * Immutable token paired with a half-open sample range, start inclusive and end exclusive, checked
 * in the constructor and compared by value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TokenTimestamp {

  @NotNull public final String token;
  public final long startSampleInclusive;
  public final long endSampleExclusive;

  public TokenTimestamp(@NotNull String token, long startSampleInclusive, long endSampleExclusive) {
    this.token = token;
    this.startSampleInclusive = startSampleInclusive;
    this.endSampleExclusive = endSampleExclusive;
    // The fields are set before the checks, but a failed check throws, so no invalid instance is
    // returned. Start must be at least 0 and end greater than start: (t, 5, 5) throws, while (t,
    // 5, 6) covers one sample.
    if (startSampleInclusive < 0) {
      throw new IllegalArgumentException("timestamp start must be non-negative");
    }
    if (endSampleExclusive <= startSampleInclusive) {
      throw new IllegalArgumentException("timestamp end must be after timestamp start");
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return (obj instanceof TokenTimestamp)
        && py4.a(this.token, ((TokenTimestamp) obj).token)
        && this.startSampleInclusive == ((TokenTimestamp) obj).startSampleInclusive
            && this.endSampleExclusive == ((TokenTimestamp) obj).endSampleExclusive;
  }

  @Override
  public int hashCode() {
    int result = this.token.hashCode() * 31;
    // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does.
    result = (result + (int) (this.startSampleInclusive ^ (this.startSampleInclusive >>> 32))) * 31;
    return result + (int) (this.endSampleExclusive ^ (this.endSampleExclusive >>> 32));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TokenTimestamp(token=");
    sb.append(this.token);
    sb.append(", startSampleInclusive=").append(this.startSampleInclusive);
    sb.append(", endSampleExclusive=").append(this.endSampleExclusive);
    sb.append(")");
    return sb.toString();
  }
}
