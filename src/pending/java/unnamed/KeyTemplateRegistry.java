/*
 * Static constants built once when the class loads: a key-class and primitive pair with its
 * factory, a symmetric template for the AES-CTR-HMAC AEAD key type URL, and several helper
 * objects. RegistryInit.check() runs before the template is made, so if it throws, the class fails
 * to initialize.
 */
package unnamed;

public abstract class KeyTemplateRegistry {
    public static final TypePair primitiveRegistry;
    public static final HmacKeyTemplate aesCtrHmacKeyTemplate;
    public static final EmptyHolder2 keyManagerRegistry;
    public static final KeyTemplateHelper keyTemplateRegistry;
    public static final AlgorithmRequirement outputPrefixType;

    static {
        Class<AesCtrHmacKeyData> keyClass = AesCtrHmacKeyData.class;
        Class<AeadCipher> primitiveClass = AeadCipher.class;
        PrimitiveFactory factory = new PrimitiveFactory(6);
        primitiveRegistry = new TypePair(keyClass, primitiveClass, factory);
        KeySymmetry symmetry = KeySymmetry.SYMMETRIC;
        RegistryInit.check();
        aesCtrHmacKeyTemplate = new HmacKeyTemplate("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", AeadCipher.class, symmetry);
        keyManagerRegistry = new EmptyHolder2();
        keyTemplateRegistry = new KeyTemplateHelper(0);
        outputPrefixType = AlgorithmRequirement.ALGORITHM_REQUIRES_BORINGCRYPTO;
    }
}
