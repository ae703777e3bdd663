/*
 * Holds static key registrations built once at class load: a type pair linking SerializedKey to
 * AeadCipher, a primitive helper, and a ChaCha20-Poly1305 key template created after
 * KeyProtoDefaults.ensureLoaded.
 */
package unnamed;

public abstract class KeyRegistrations {
    public static final TypePair keyTypeRegistry = new TypePair(SerializedKey.class, AeadCipher.class, new CryptoFactoryAdapter(8));
    public static final KeyTemplateHelper primitiveRegistry = new KeyTemplateHelper(4);
    public static final HmacKeyTemplate chaCha20Poly1305KeyTemplate;

    static {
        KeySymmetry keySymmetry = KeySymmetry.SYMMETRIC;
        KeyProtoDefaults.ensureLoaded();
        chaCha20Poly1305KeyTemplate = new HmacKeyTemplate("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", AeadCipher.class, keySymmetry);
    }
}
