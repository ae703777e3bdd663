/*
 * Value object describing the app for logging. appId, logEnvironment and androidAppInfo are stored
 * in fields. The device model and OS version are not stored; they are read from Build on every
 * equals, hashCode and toString call.
 */
package unnamed;

import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInfo2 {
  public final String appId;

  public final LogEnvironment logEnvironment;

  public final AndroidAppInfo androidAppInfo;

  public ApplicationInfo2(String appId, LogEnvironment logEnvironment, AndroidAppInfo androidAppInfo) {
    String model = Build.MODEL;
    String version = Build.VERSION.RELEASE;
    // Each getClass() call throws NullPointerException on null, so appId and logEnvironment are
    // non-null after construction. androidAppInfo gets no check.
    appId.getClass();
    model.getClass();
    version.getClass();
    logEnvironment.getClass();
    this.appId = appId;
    this.logEnvironment = logEnvironment;
    this.androidAppInfo = androidAppInfo;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ApplicationInfo2) {
        ApplicationInfo2 other = (ApplicationInfo2) o;
        if (Intrinsics.areEqual(appId, other.appId)) {
          String model = Build.MODEL;
          if (Intrinsics.areEqual(model, model)) {
            String version = Build.VERSION.RELEASE;
            // logEnvironment is compared by identity with ==, not with equals.
            if (Intrinsics.areEqual(version, version)
                && logEnvironment == other.logEnvironment
                && androidAppInfo.equals(other.androidAppInfo)) {
              return true;
            }
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = appId.hashCode() * 31;
    // 47594045 is the hash code of the session SDK version "2.0.7".
    int withVersion = StringConcat.hashStep(((Build.MODEL.hashCode() + result) * 31 + 47594045) * 31, 31,
        Build.VERSION.RELEASE);
    int withEnvironment = (logEnvironment.hashCode() + withVersion) * 31;
    return androidAppInfo.hashCode() + withEnvironment;
  }

  @Override
  public final String toString() {
    return "ApplicationInfo(appId=" + appId
        + ", deviceModel=" + Build.MODEL
        + ", sessionSdkVersion=2.0.7, osVersion=" + Build.VERSION.RELEASE
        + ", logEnvironment=" + logEnvironment + ", androidAppInfo=" + androidAppInfo + ")";
  }
}
