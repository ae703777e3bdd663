/*
 * Builds the 16-word initial block state for ChaCha20 or XChaCha20 from the inherited key, a block
 * counter and nonce words, with the variant field choosing which layout and nonce size apply. The
 * superclass receives the key, the initial counter and a fixed 1, and initialState copies eight
 * words of its key field.
 */
package unnamed;

public final class ChaCha20Core extends StreamCipherBase {
  /** 0 selects ChaCha20 with a 96-bit nonce; any other value selects XChaCha20. */
  public final int variant;

  /** Initialize a cipher instance with the given key, initial counter and variant. */
  public ChaCha20Core(byte[] key, int initialCounter, int variant) {
    super(key, initialCounter, 1);
    this.variant = variant;
  }

  @Override
  public final int getNonceSize() {
    // Size in bytes: 12 bytes is the 96-bit nonce of variant 0; 24 bytes is the 192-bit nonce of
    // any other variant.
    switch (variant) {
      case 0:
        return 12;
      default:
        return 24;
    }
  }

  @Override
  public final int[] initialState(int counterValue, int[] nonce) {
    int[] result = null;

    switch (variant) {
      case 0:
        // Three 32-bit words make 96 bits; the state holds the constants, then eight key words,
        // then the counter in word 12 and the nonce in words 13 to 15.
        if (nonce.length == 3) {
          result = new int[16];
          System.arraycopy(ChaChaUtil.CONSTANTS, 0, result, 0, ChaChaUtil.CONSTANTS.length);
          System.arraycopy(key, 0, result, ChaChaUtil.CONSTANTS.length, 8);
          result[12] = counterValue;
          System.arraycopy(nonce, 0, result, 13, nonce.length);
        } else {
          // The size is reported in bits as 32 per word, so a 6-word nonce reports 192 bits.
          ByteUtils.invalidArgument(
              "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", new Object[] {32 * nonce.length});
        }
        break;
      default:
        // The whole 6-word nonce goes to subkey derivation, but only words 4 and 5 enter the
        // state, with word 13 set to zero.
        if (nonce.length == 6) {
          result = new int[16];
          // setup subkey
          int[] subkey = ChaChaUtil.deriveSubkey(key, nonce);
          System.arraycopy(ChaChaUtil.CONSTANTS, 0, result, 0, ChaChaUtil.CONSTANTS.length);
          System.arraycopy(subkey, 0, result, ChaChaUtil.CONSTANTS.length, 8);
          result[12] = counterValue;
          result[13] = 0;
          result[14] = nonce[4];
          result[15] = nonce[5];
        } else {
          ByteUtils.invalidArgument(
              "XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", new Object[] {32 * nonce.length});
        }
        break;
    }

    return result;
  }
}
