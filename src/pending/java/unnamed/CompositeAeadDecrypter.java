/*
 * Decrypts by trying each primitive that the keyset returns for the ciphertext, in iteration
 * order, and returning the first plaintext produced. A GeneralSecurityException from one candidate
 * is swallowed so the next can be tried; if none succeeds, Logger4.fail is called before the null
 * return.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;

public final class CompositeAeadDecrypter implements Decrypter {
    public final KeysetPrimitives primitives;

    public CompositeAeadDecrypter(KeysetPrimitives primitives) {
        this.primitives = primitives;
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) {
        // Try every primitive whose key matches the ciphertext until one succeeds.
        Iterator<PrimitiveEntry> it2 = ((Iterable<PrimitiveEntry>) this.primitives.entriesFor(bArr)).iterator();
        while (it2.hasNext()) {
            try {
                return it2.next().primitive.decrypt(bArr, bArr2);
            } catch (GeneralSecurityException unused) {
            }
        }
        Logger4.fail("decryption failed");
        return null;
    }
}
