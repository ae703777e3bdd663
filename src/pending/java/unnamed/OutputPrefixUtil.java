/*
 * Holds the four serialization objects for the XAesGcmKey type URL, each built around a
 * differently numbered SerializationFunction. It also maps key variants to proto output prefixes
 * and back; only TINK and RAW are supported in either direction.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixUtil {
    public static final KeyEntry parametersSerializer;
    public static final ResultPair parametersParser;
    public static final KeyEntryHolder keySerializer;
    public static final KeyTemplateHolder keyParser;

    static {
        TypeUrlBytes typeUrlBytes = TypeUrlRegistry.fromTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey");
        parametersSerializer = new KeyEntry(XAesGcmParams.class, new SerializationFunction(25));
        parametersParser = new ResultPair(typeUrlBytes, new SerializationFunction(26));
        keySerializer = new KeyEntryHolder(XAesGcmKeyData.class, new SerializationFunction(27));
        keyParser = new KeyTemplateHolder(typeUrlBytes, new SerializationFunction(28));
    }

    public static OutputPrefixType toProtoOutputPrefix(Variant variant) {
        if (variant.equals(Variant.TINK)) {
            return OutputPrefixType.TINK;
        } else if (variant.equals(Variant.RAW)) {
            return OutputPrefixType.RAW;
        } else {
            // Any other variant is passed to RegistryErrors.report, and if that returns, null
            // comes back, so callers must handle null.
            RegistryErrors.report(variant, "Unable to serialize variant: ");
            return null;
        }
    }

    public static Variant fromProtoOutputPrefix(OutputPrefixType prefixType) throws GeneralSecurityException {
        switch (prefixType) {
            case TINK:
                return Variant.TINK;
            case RAW:
                return Variant.RAW;
            default:
                // Other prefixes fail with a checked exception that names the prefix's proto
                // number.
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
        }
    }
}
