/*
 * Callback that receives two byte arrays together in one call.
 */
package unnamed;

public interface BytePairCallback {
  void accept(byte[] first, byte[] second);
}
