/*
 * Maps an integer to a dramerex.z1 value through get(value) on the result of dramerex.z1.a(),
 * failing for numbers with no entry.
 */
package unnamed;

/** Utilities for decoding enums */
public final class EnumByNumber {

  public static dramerex.z1 forNumber(int value) {
    try {
      dramerex.z1 t = (dramerex.z1) dramerex.z1.a().get(value);
      if (t == null) {
        throw new Exception(StringConcat.concat("Invalid for value enum ", EnumByNumber.class.getName(), ": ", value));
      }
      return t;
    } catch (Throwable thrown) {
      // The checked invalid-value exception escapes undeclared here; sneakyThrow never returns
      // normally, and the throw keyword only tells the compiler that this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
