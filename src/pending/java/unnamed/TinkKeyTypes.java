/*
 * Builds, once at class load, the shared objects that tie HmacKeyValue to its MAC primitives.
 * These are two TypePair mappings, a descriptor naming the key type, a key creator, a key function
 * and an algorithm requirement.
 */
package unnamed;

/**
 * Static registration objects for the HMAC key type
 * ("type.googleapis.com/google.crypto.tink.HmacKey").
 */
public abstract class TinkKeyTypes {

    public static final TypePair hmacKeyFactoryPair;

    public static final TypePair hmacKeyManagerPair;

    public static final KeyManagerDescriptor hmacKeyWrapper;

    public static final HmacKeyCreator keyCreator;

    public static final IndexedKeyFunction keyFunction;

    public static final AlgorithmRequirement algorithmRequirement;

    static {
        // Both pairs start from HmacKeyValue; this one targets ChunkedMacPrimitive and the next
        // targets MacPrimitive.
        hmacKeyFactoryPair = new TypePair(HmacKeyValue.class, ChunkedMacPrimitive.class, new IndexedFunction(15));
        hmacKeyManagerPair = new TypePair(HmacKeyValue.class, MacPrimitive.class, new IndexedCallable(15));
        KeySymmetry symmetric = KeySymmetry.SYMMETRIC;
        HmacKeyProto.parser();
        // The descriptor marks the key type as symmetric and ties it to MacPrimitive.
        hmacKeyWrapper = new KeyManagerDescriptor("type.googleapis.com/google.crypto.tink.HmacKey", MacPrimitive.class, symmetric);
        keyCreator = new HmacKeyCreator();
        keyFunction = new IndexedKeyFunction(14);
        algorithmRequirement = AlgorithmRequirement.ALGORITHM_REQUIRES_BORINGCRYPTO;
    }
}
