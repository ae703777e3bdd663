/*
 * IllegalArgumentException whose message is formatted from an unpaired surrogate's index and code
 * point.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
   public UnpairedSurrogateException(int index, int codePoint) {
      super(TextUtil.format("Unpaired surrogate at index ", index, codePoint, ""));
   }
}
