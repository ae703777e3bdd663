/*
 * Device checks and a file hash: a locale test, a manufacturer test against a shared set, and one
 * SHA-256 digest over a list of files, returned as Base64.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DeviceChecks {
  /**
   * Always false when BuildFlags.isDisabled is set. Otherwise it matches the system locale's
   * country against "US", ignoring case.
   */
  public static final boolean isUsLocale() {
    if (!BuildFlags.isDisabled) {
      return "US".equalsIgnoreCase(ContactLocaleUtils.getSystemLocale().getCountry());
    }
    return false;
  }

  public static final boolean isNotBlockedManufacturer() {
    Set s = (Set) AppIconManager.unsupportedManufacturers.getValue();
    String m = Build.MANUFACTURER;
    // Throws NullPointerException if MANUFACTURER is null.
    m.getClass();
    Locale l = Locale.US;
    // Lowercasing with Locale.US keeps the result independent of the default locale, so a match
    // needs lowercase set entries.
    return !s.contains(m.toLowerCase(l));
  }

  public static String computeSha256(List files) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA256");
    byte[] buffer = new byte[8192];
    // Files feed one digest in list order, so reordering the list changes the hash, and an empty
    // list hashes empty input.
    for (File f : (List<File>) files) {
      try (InputStream inputStream = new FileInputStream(f)) {
        int len;
        do {
          len = inputStream.read(buffer);
          if (len > 0) {
            digest.update(buffer, 0, len);
          }
        } while (len != -1);
      }
    }
    byte[] hashBytes = digest.digest();
    // The flags give URL-safe Base64 with no padding and no line breaks.
    String hash = Base64.encodeToString(hashBytes, 2 | 8 | 1);
    return hash;
  }
}
