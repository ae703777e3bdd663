package unnamed;

/**
 * Major version of the running Java runtime, parsed from the {@code java.version} property.
 */
public abstract class JavaVersion {

  public static final int majorVersion;

  static {
    final String versionString = System.getProperty("java.version");

    // expecting one or more digits possibly followed by a dot and extra non-numeric content.
    // 1.8.0_45
    // 1.8.0_45_b14
    // 9-ea
    // 10
    // 26.0.1
    int versionNumber;
    try {
      final String[] split = versionString.split("\\.", 3);

      // Assume java 1.x (ie up to and including java 8).

      versionNumber = Integer.parseInt(split[0]);
      if (versionNumber == 1 & split.length > 1) {
        versionNumber = Integer.parseInt(split[1]);
      }
    } catch (final NumberFormatException e) {
      // silent fail, just pass on to the fallbacks.
      versionNumber = -1;
    }

    if (versionNumber == -1) {
      // fall back to the leading digits of the version string.

      int result = -1;

      try {

        final StringBuilder v = new StringBuilder();
        for (int i = 0; i < versionString.length(); i++) {
          final char c = versionString.charAt(i);
          if (!Character.isDigit(c)) {
            break;
          }

          v.append(c);
        }

        result = Integer.parseInt(v.toString());

      } catch (final NumberFormatException e) {
        // silent fail to either fallback.

      }
      versionNumber = result;
    }

    // nothing could be parsed: assume 6.
    if (versionNumber == -1) {
      versionNumber = 6;
    }

    majorVersion = versionNumber;
  }
}
