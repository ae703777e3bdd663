/*
 * Registration objects for AES-CMAC keys in Tink, plus conversions between OutputPrefixVariant and
 * the protobuf OutputPrefixType. The static block parses the AesCmacKey type URL once and shares
 * it between the two template holders, while the key class and key-format class go to the two
 * manager holders. Each holder gets its own KeyFactory, built with 6, 7, 8 or 9. The two
 * conversion methods are inverses for TINK, CRUNCHY, RAW and LEGACY.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class TinkOutputPrefixes {
    public static final KeyManagerRegistration aesCmacKeyManager;
    public static final ResultPair aesCmacKeyTemplate;
    public static final KeyManagerAdapter keyManager;
    public static final KeyTemplateHolder keyTemplate;

    static {
        TypeUrl typeUrl = TinkRegistry.parseTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey");
        KeyFactory factory = new KeyFactory(6);
        aesCmacKeyManager = new KeyManagerRegistration(AesCmacKeyProto.class, factory);
        KeyFactory templateFactory = new KeyFactory(7);
        aesCmacKeyTemplate = new ResultPair(typeUrl, templateFactory);
        factory = new KeyFactory(8);
        keyManager = new KeyManagerAdapter(AesCmacKeyFormatProto.class, factory);
        factory = new KeyFactory(9);
        keyTemplate = new KeyTemplateHolder(typeUrl, factory);
    }

    /**
     * Compares by identity in the order TINK, CRUNCHY, RAW, LEGACY. Any other variant goes to
     * reportUnsupported, and if that call returns, the method returns null.
     */
    public static OutputPrefixType toProtoPrefix(OutputPrefixVariant variant) {
        OutputPrefixVariant tink = OutputPrefixVariant.TINK;
        if (tink != variant) {
            OutputPrefixVariant other = OutputPrefixVariant.CRUNCHY;
            if (other != variant) {
                other = OutputPrefixVariant.RAW;
                if (other != variant) {
                    other = OutputPrefixVariant.LEGACY;
                    if (other == variant) {
                        return OutputPrefixType.LEGACY;
                    } else {
                        RegistryErrors.reportUnsupported(variant, "Unable to serialize variant: ");
                        return null;
                    }
                } else {
                    return OutputPrefixType.RAW;
                }
            } else {
                return OutputPrefixType.CRUNCHY;
            }
        } else {
            return OutputPrefixType.TINK;
        }
    }

    /**
     * A null type throws NullPointerException from the switch. Any other unlisted constant throws
     * GeneralSecurityException naming its numeric value.
     */
    public static OutputPrefixVariant fromProtoPrefix(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            default: {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
            }

            case LEGACY: {
                return OutputPrefixVariant.LEGACY;
            }

            case CRUNCHY: {
                return OutputPrefixVariant.CRUNCHY;
            }

            case TINK: {
                return OutputPrefixVariant.TINK;
            }

            case RAW: {
                return OutputPrefixVariant.RAW;
            }
        }
    }
}
