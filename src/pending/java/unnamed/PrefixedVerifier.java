/*
 * Verifies signatures that carry an output prefix by stripping that prefix and, when a suffix is
 * set, appending the suffix to the data before calling the wrapped verifier. computePrefix derives
 * the prefix bytes from the key's output prefix type and id.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

public final class PrefixedVerifier implements SignatureVerifier {
    public final SignatureVerifier delegate;
    public final byte[] outputPrefix;
    public final byte[] outputSuffix;

    public PrefixedVerifier(SignatureVerifier delegate, byte[] outputPrefix, byte[] outputSuffix) {
        this.delegate = delegate;
        this.outputPrefix = outputPrefix;
        this.outputSuffix = outputSuffix;
    }

    /**
     * TINK and LEGACY share one id-based prefix, CRUNCHY uses the variant built with
     * createPrefixWithSuffix, and RAW uses the fixed RAW prefix. An unknown type reports a failure
     * and returns null.
     */
    public static byte[] computePrefix(NumberHolder params) {
        switch (params.type) {
            case TINK:
            case LEGACY:
                return PrefixFactory.createPrefix(params.id).build();
            case CRUNCHY:
                return PrefixFactory.createPrefixWithSuffix(params.id).build();
            case RAW:
                return PrefixFactory.RAW.build();
            default:
                Logger4.fail("unknown output prefix type");
                return null;
        }
    }

    @Override
    public void verify(byte[] signature, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, NoSuchPaddingException {
        // With neither prefix nor suffix, the signature and data pass to the delegate unchanged.
        if (outputPrefix.length == 0 && outputSuffix.length == 0) {
            delegate.verify(signature, data);
        } else if (ByteUtils.startsWith(outputPrefix, signature)) {
            // The delegate sees the signature without its prefix bytes, plus the data with the
            // suffix when one is set.
            byte[] newData = outputSuffix.length != 0 ? XorUtils.concat(data, outputSuffix) : data;
            delegate.verify(Arrays.copyOfRange(signature, outputPrefix.length, signature.length), newData);
        } else {
            // The delegate is not called when the signature lacks the prefix.
            Logger4.fail("Invalid signature (output prefix mismatch)");
        }
    }
}
