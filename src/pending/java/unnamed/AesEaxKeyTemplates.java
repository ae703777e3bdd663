/*
 * On class load, builds a primitive constructor for the AES-EAX key format and key type,
 * initializes the registry, then creates the symmetric key template for the AES-EAX type URL and a
 * key format factory, in that order.
 */
package unnamed;

public abstract class AesEaxKeyTemplates {
    public static final PrimitiveConstructor keyManager;
    public static final KeyFactory keyFormatFactory;
    public static final KeyTemplate keyTemplate;

    static {
        keyManager = new PrimitiveConstructor(AesEaxKeyFormat.class, AesEaxKey.class, new PrimitiveFactories(15));
        final KeyType symmetric = KeyType.SYMMETRIC;
        Registry.init();
        keyTemplate = new KeyTemplate("type.googleapis.com/google.crypto.tink.AesEaxKey", AesEaxKey.class, symmetric);
        keyFormatFactory = new KeyFactory(2);
    }
}
