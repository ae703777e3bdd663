/*
 * Builds, once at class load, the static objects for the AES-GCM-SIV key type: a manager pairing
 * the key class with the AeadCipher primitive, type and format registries, and a symmetric key
 * template naming the key's type URL.
 */
package unnamed;

public abstract class AesGcmSivRegistry {
    public static final TypePair keyManager;
    public static final KeyTemplateHelper keyTypeRegistry;
    public static final EmptyHolder2 keyFormatRegistry;
    public static final HmacKeyTemplate aesGcmSivKeyTemplate;

    static {
        keyManager = new TypePair(AesGcmSivTinkKey.class, AeadCipher.class, new SmsCodeKey(8));
        keyTypeRegistry = new KeyTemplateHelper(3);
        keyFormatRegistry = new EmptyHolder2();
        KeySymmetry symmetry = KeySymmetry.SYMMETRIC;
        SettingsMessage9.parser();
        aesGcmSivKeyTemplate = new HmacKeyTemplate("type.googleapis.com/google.crypto.tink.AesGcmSivKey", AeadCipher.class, symmetry);
    }
}
