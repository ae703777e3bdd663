package unnamed;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

public abstract class BytesUtils {

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /** Returns whether any item is active and has the flagged policy. */
  public static boolean containsFlaggedItem(
      LazyHolder2 lazyHolder2) {
    for (int i = 0; i < ((List) lazyHolder2.items).size(); i++) {
      ConnectionState networkInfo = lazyHolder2.getItem(i);
      if (networkInfo.active
          && networkInfo.policy.equals(StateLevel.FLAGGED)) {
        return true;
      }
    }
    return false;
  }

  /** Returns true if {@code file} starts with the provided {@code byteSequence}. */
  public static boolean startsWith(byte[] byteSequence, byte[] file) {
    if (file.length < byteSequence.length) {
      return false;
    }
    for (int i = 0; i < byteSequence.length; i++) {
      if (file[i] != byteSequence[i]) {
        return false;
      }
    }
    return true;
  }

  /** Returns the value of {@link Build.VERSION#SDK_INT} or {@code null} if not an Android device. */
  public static Integer getAndroidSdkVersion() {
    if (!Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
      return null;
    }
    return Build.VERSION.SDK_INT;
  }
}
