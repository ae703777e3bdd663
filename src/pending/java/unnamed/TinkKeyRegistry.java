/*
 * At class load, builds the static pieces for the KMS AEAD key type: a constructor linking KmsKey
 * to AeadPrimitive, key type info registered under the type URL with KeyType.REMOTE, and a default
 * parameters factory.
 */
package unnamed;

public abstract class TinkKeyRegistry {
    public static final PrimitiveConstructor keyFactory;
    public static final KeyTypeInfo keyTypeInfo;
    public static final ParametersFactory defaultParams;

    static {
        Class<KmsKey> primitive = KmsKey.class;
        keyFactory = new PrimitiveConstructor(primitive, AeadPrimitive.class, new Log2(25));
        KeyType keyType = KeyType.REMOTE;
        // RemoteKeyProto.initialize() runs before keyTypeInfo is built.
        RemoteKeyProto.initialize();
        keyTypeInfo = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.KmsAeadKey", AeadPrimitive.class, keyType);
        defaultParams = new ParametersFactory(9);
    }
}
