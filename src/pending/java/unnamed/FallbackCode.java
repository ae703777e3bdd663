/*
 * A value object that pairs source text with an ErrorCode. equals, hashCode and toString each use
 * both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackCode implements FallbackType {
  public final String sourceText;
  public final ErrorCode code;

  public FallbackCode(String sourceText, ErrorCode code) {
    this.sourceText = sourceText;
    this.code = code;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FallbackCode)) {
      return false;
    }
    FallbackCode that = (FallbackCode) o;
    // The text is compared with Intrinsics.areEqual, which accepts nulls, while the code is
    // compared by reference with ==.
    return Intrinsics.areEqual(sourceText, that.sourceText) && code == that.code;
  }

  @Override
  public final int hashCode() {
    int result = sourceText.hashCode();
    result = 31 * result + code.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "Fallback(sourceText=" + sourceText + ", code=" + code + ")";
  }
}
