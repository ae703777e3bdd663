/*
 * Comparable, value-equal wrapper around a packed integer version code. The only constructor fixes
 * the code, so every instance, DEFAULT included, reports 2.2.20.
 */
package unnamed;

public final class SdkVersion implements Comparable {
   public static final SdkVersion DEFAULT = new SdkVersion();
   public final int versionCode;

   public SdkVersion() {
      // 2.2.20 packed as (major << 16) | (minor << 8) | patch
      this.versionCode = 131604;
   }

   @Override
   public int compareTo(Object other) {
      SdkVersion version = (SdkVersion)other;
      version.getClass();
      // The sign of the difference gives the order; against a code of 131605 this returns -1. A
      // null argument fails at getClass above, and a non-SdkVersion fails at the cast.
      return this.versionCode - version.versionCode;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      SdkVersion version;
      if (other instanceof SdkVersion) {
         version = (SdkVersion)other;
      } else {
         version = null;
      }
      if (version == null) {
         return false;
      }
      return this.versionCode == version.versionCode;
   }

   @Override
   public int hashCode() {
      return this.versionCode;
   }

   @Override
   public String toString() {
      return "2.2.20";
   }
}
