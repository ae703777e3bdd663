/*
 * Describes the current user's or a friend's subscriptions as either a ";"-joined list of names or
 * a numeric bit mask, judging expiry against ServerTimeSync server time, and reportVipType sends
 * the mask to Tracker as the "vipType" user property. It also holds a file helper that recreates a
 * file at a set length, runs a callback, and rethrows any failure unchecked through sneakyThrow.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public abstract class VipUtils {
  public static final String getVipType() {
    // When Helpers.currentLength() is 0, every check is skipped and "NonVIP" is returned.
    if (Helpers.currentLength() != 0) {
      ArrayList arrayList = new ArrayList();
      if (PlatinumFamilyManager.isAvailable()) {
        arrayList.add("PlatinumFamily");
      }
      // Family ownership counts only while it is active and its due time is still after server
      // time.
      if (ProfileManager.getInstance().isMyFamilyActive() && ProfileManager.getInstance().getMyFamilyDue() > ServerTimeSync.getServerTimeMillis()) {
        arrayList.add("PremiumFamily");
      }
      if (VipStatusHelper.isPremiumActive()) {
        arrayList.add("CyvaBexPremium");
      }
      if (VipStatusHelper.isKidsVipActive()) {
        arrayList.add("KidsPremium");
      }
      if (PlatinumFamilyManager.isMember()) {
        arrayList.add("PlatinumFamilyMember");
      }
      if (ProfileManager.getInstance().getFamilyDue() > ServerTimeSync.getServerTimeMillis()) {
        arrayList.add("PremiumFamilyMember");
      }
      if (!arrayList.isEmpty()) {
        // Names are joined with ";" in the order checked, e.g. "CyvaBexPremium;KidsPremium".
        return String.join(";", arrayList);
      }
    }
    return "NonVIP";
  }

  public static final String getFriendVipType(ServerFriend serverFriend) {
    // A null friend yields null, not "NonVIP"; there is no PremiumFamilyMember check here, so at
    // most five names appear.
    if (serverFriend == null) return null;
    ArrayList arrayList = new ArrayList();
    // Server time is read once, so every due comparison uses the same instant.
    long millis = ServerTimeSync.getServerTimeMillis();
    if (serverFriend.platinumFamilyOwnerDue > millis) {
      arrayList.add("PlatinumFamily");
    }
    if (serverFriend.getFamilyDue() > millis) {
      arrayList.add("PremiumFamily");
    }
    if (serverFriend.getPremiumDue() > millis) {
      arrayList.add("CyvaBexPremium");
    }
    if (serverFriend.kidsPremiumDue > millis) {
      arrayList.add("KidsPremium");
    }
    if (serverFriend.platinumFamilyMemberDue > millis) {
      arrayList.add("PlatinumFamilyMember");
    }
    if (!arrayList.isEmpty()) {
      return String.join(";", arrayList);
    }
    return "NonVIP";
  }

  // Bit mask of active subscriptions, one bit per kind.
  public static final String getVipMask() {
    ProfileManager profile = ProfileManager.getInstance();
    // Missing keys count as false through optBoolean; for example, premium and kids active with
    // the rest off gives 1|4 = 5, returned as "5".
    int i = profile.json.optBoolean("isPremiumActive") ? 1 : 0;
    if (profile.json.optBoolean("isPlusActive")) i |= 2;
    if (profile.json.optBoolean("isKidsVipActive")) i |= 4;
    if (profile.isMyFamilyActive()) i |= 8;
    if (profile.json.optBoolean("isEducationActive")) i |= 16;
    if (profile.isPlatinumFamilyActive()) {
      i |= 32;
    }
    LogUtils.printLog(3, "JTVip", "VipMask=" + i);
    return String.valueOf(i);
  }

  // Recreates the file with the given length, then runs the callback.
  public static final void preallocateFile(File file, long length, kotlin.jvm.functions.Function0 callback) {
    try {
      // Calling getClass on a null file or callback throws NullPointerException before anything is
      // deleted.
      file.getClass();
      callback.getClass();
      // The delete result is ignored; if the file still exists, createNewFile returns false and
      // the method throws.
      file.delete();
      if (file.createNewFile()) {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
          randomAccessFile.setLength(length);
        } catch (Throwable th) {
          // closeFinally closes the file while keeping th as the primary error.
          kotlin.io.CloseableKt.closeFinally(randomAccessFile, th);
          throw th;
        }
        randomAccessFile.close();
        // The callback runs only after the file is closed at its final length.
        callback.invoke();
      } else {
        throw new IllegalStateException("File create failed!");
      }
    } catch (Throwable th) {
      // Every failure, including IOException and the IllegalStateException above, leaves unchanged
      // but undeclared.
      throw sneakyThrow(th);
    }
  }

  public static void preallocateEmptyFile(File file, kotlin.jvm.functions.Function0 action, int mask) {
    // Bit 2 of mask (the Kotlin default) replaces the passed action with the default no-op (BufferSupplier(19),
    // lost: written from its site as Kotlin's `{}` default); otherwise the
    // given action runs after the empty file is created.
    preallocateFile(file, 0L, (mask & 2) != 0 ? (kotlin.jvm.functions.Function0) () -> kotlin.Unit.INSTANCE : action);
  }

  public static final void reportVipType() {
    // Sends the numeric mask, not the name list from getVipType.
    com.zenrimex.cyvabex.events.Tracker.setUserProperties("vipType", getVipMask());
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable propagates; the return type lets callers write
    // throw sneakyThrow(th).
    throw (T) thrown;
  }

}
