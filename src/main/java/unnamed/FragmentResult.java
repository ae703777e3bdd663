/*
 * Immutable pair of an int result code and a Bundle, with value equality over both fields; two
 * results with equal codes and both bundles null are equal.
 */
package unnamed;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentResult {
  public final int resultCode;
  public final Bundle bundle;

  public FragmentResult(int resultCode, Bundle bundle) {
    this.resultCode = resultCode;
    this.bundle = bundle;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof FragmentResult)) {
      return false;
    } else {
      FragmentResult other = (FragmentResult)obj;
      if (this.resultCode != other.resultCode) {
        return false;
      } else {
        return Intrinsics.areEqual(this.bundle, other.bundle);
      }
    }
  }

  @Override
  public final int hashCode() {
    // Combines the two fields with the usual 31 multiplier; a null bundle counts as 0, so code 2
    // with no bundle hashes to 62.
    return this.resultCode * 31 + (this.bundle == null ? 0 : this.bundle.hashCode());
  }

  @Override
  public final String toString() {
    return "FragmentResult(resultCode=" + this.resultCode + ", bundle=" + this.bundle + ")";
  }
}
