/*
 * Verifies a signature against a keyset: the entries looked up for the signature are tried in
 * turn, and the first that accepts ends the call. If none accepts, it raises "invalid signature".
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class SignatureVerifier2 implements SignatureVerifier {

    public final VerifierSet keysetHandle;

    public SignatureVerifier2(VerifierSet keysetHandle) {
        this.keysetHandle = keysetHandle;
    }

    @Override
    public final void verify(byte[] signature, byte[] data) {
        for (VerifierEntry entry : (Iterable<VerifierEntry>) this.keysetHandle.entriesFor(signature)) {
            try {
                entry.verifier.verify(signature, data);
                return;
            } catch (GeneralSecurityException e) {
            }
        }
        CoroutineStateErrors.raise("invalid signature");
    }
}
