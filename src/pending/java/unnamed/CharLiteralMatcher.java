/*
 * Holds one char and renders it as a CharMatcher.is expression using a four-hex-digit backslash-u
 * escape.
 */
package unnamed;

public final class CharLiteralMatcher {

  public final char value;

  public CharLiteralMatcher(char value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    char value = this.value;
    char[] buf = new char[6];
    buf[0] = '\\';
    buf[1] = 'u';
    // hex digits are written from the last position backwards
    for(int i = 0; i < 4; ++i) {
      // The low nibble picks each digit: 'A' (0x41) writes 1, then 4, then 0 and 0, giving u0041.
      buf[5 - i] = "0123456789ABCDEF".charAt(value & 15);
      value = (char) (value >> 4);
    }
    return StringConcat.concatThree("CharMatcher.is('", String.copyValueOf(buf), "')");
  }
}
