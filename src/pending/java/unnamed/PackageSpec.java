/*
 * Validates a package name and wraps it with pid and uid in a version-specific user-info
 * implementation, delegating equality and hashing to that implementation.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageSpec {

   public UserInfoImplBase impl;

   public PackageSpec(String packageName, int pid, int uid) {
      // A null name and an empty name are rejected before any implementation is created.
      if (packageName == null) {
         CaseDispatcher.nullPointer("package shouldn't be null");
         throw null;
      }

      if (TextUtils.isEmpty(packageName)) {
         CaseDispatcher.illegalArgument("packageName should be nonempty");
         throw null;
      }

      // From API 28 the Api28 implementation is used and newRemoteUserInfo is also called with the
      // same values; earlier releases use the base implementation.
      if (Build.VERSION.SDK_INT >= 28) {
         UserInfoImplApi28 api28 = new UserInfoImplApi28(packageName, pid, uid);
         PlatformCompat2.newRemoteUserInfo(pid, uid, packageName);
         this.impl = api28;
         return;
      }

      this.impl = new UserInfoImplBase(packageName, pid, uid);
   }

   @Override
   public final boolean equals(java.lang.Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PackageSpec)) {
         return false;
      } else {
         return this.impl.equals(((PackageSpec) other).impl);
      }
   }

   @Override
   public final int hashCode() {
      return this.impl.hashCode();
   }

   /**
    * The no-argument constructor leaves impl null.
    */
   public PackageSpec() {
   }
}
