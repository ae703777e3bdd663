/*
 * Class initialisation pairs the EAX key type with the AEAD primitive through an
 * EaxPrimitiveCreator, and builds a symmetric key template for the Tink AesEaxKey type URL.
 */
package unnamed;

public abstract class TinkAesEaxKeyTemplates {
    public static final TypePair primitiveRegistry;
    public static final HmacKeyTemplate keyTemplate;
    public static final KeyTemplateHelper keyFormat;

    static {
        TypePair typeBuilder = new TypePair(EaxKey.class, AeadCipher.class, new EaxPrimitiveCreator(7));
        primitiveRegistry = typeBuilder;
        KeySymmetry symmetry = KeySymmetry.SYMMETRIC;
        ProfileMessage.parser();
        // The type URL must match the key proto's full name exactly, so keys built from this
        // template resolve to this key type.
        keyTemplate = new HmacKeyTemplate("type.googleapis.com/google.crypto.tink.AesEaxKey", AeadCipher.class, symmetry);
        keyFormat = new KeyTemplateHelper(1);
    }

}
