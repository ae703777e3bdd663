/*
 * Holds Tink's AES-SIV registration objects and converts between two output prefix enums. The
 * static block builds the parameters, key and serialization bindings under the AesSivKey type URL.
 * It also builds an unmodifiable map from ContextKey to OutputPrefixType2, while
 * toOutputPrefixType converts in the opposite direction.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AesSivKeyTemplates {
    public static final Map outputPrefixTypeMap;
    public static final NamedBinding keySerializationRegistration;
    public static final KeyClassBinding keyProtoRegistration;
    public static final ClassTypePair keyManagerRegistration;
    public static final TypeUrlParser keySerialization;

    /**
     * Maps TINK to TINK, RAW to NO_PREFIX, and both CRUNCHY and LEGACY to CRUNCHY; null or any
     * other value throws GeneralSecurityException naming the value. Because outputPrefixTypeMap
     * has no LEGACY entry, converting LEGACY and looking the result up there gives CRUNCHY.
     */
    public static ContextKey toOutputPrefixType(OutputPrefixType2 e) throws GeneralSecurityException {
        ContextKey contextKey;
        OutputPrefixType2 outputPrefixProtoEnumType = OutputPrefixType2.TINK;
        if (e == outputPrefixProtoEnumType) {
            contextKey = ContextKey.TINK;
        } else {
            OutputPrefixType2 outputPrefixProtoEnumType2 = OutputPrefixType2.CRUNCHY;
            if (e == outputPrefixProtoEnumType2) {
                contextKey = ContextKey.CRUNCHY;
            } else {
                OutputPrefixType2 outputPrefixProtoEnumType3 = OutputPrefixType2.RAW;
                if (e == outputPrefixProtoEnumType3) {
                    contextKey = ContextKey.NO_PREFIX;
                } else {
                    OutputPrefixType2 legacy = OutputPrefixType2.LEGACY;
                    if (e == legacy) {
                        contextKey = ContextKey.CRUNCHY;
                    } else {
                        String str = String.valueOf(e);
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(str));
                    }
                }
            }
        }
        return contextKey;
    }

    static {
        ClassTypePair pair;
        pair = new ClassTypePair(SivParameters.class, new ParametersSerializeFn(13));
        keyManagerRegistration = pair;
        // Parsing and the serialization registration below use the same type URL.
        keySerialization = new TypeUrlParser("type.googleapis.com/google.crypto.tink.AesSivKey", new LockLimit(12));
        keyProtoRegistration = new KeyClassBinding(SivKey.class, new KeySerializeFn(13));
        keySerializationRegistration = new NamedBinding("type.googleapis.com/google.crypto.tink.AesSivKey", new MultiStartUpFactory(13));
        HashMap map = new HashMap();
        ContextKey tinkKey = ContextKey.TINK;
        OutputPrefixType2 outputPrefixProtoEnumTink = OutputPrefixType2.TINK;
        map.put(tinkKey, outputPrefixProtoEnumTink);
        ContextKey crunchyKey = ContextKey.CRUNCHY;
        OutputPrefixType2 outputPrefixProtoEnumCrunchy = OutputPrefixType2.CRUNCHY;
        map.put(crunchyKey, outputPrefixProtoEnumCrunchy);
        ContextKey rawKey = ContextKey.NO_PREFIX;
        OutputPrefixType2 outputPrefixProtoEnumRaw = OutputPrefixType2.RAW;
        map.put(rawKey, outputPrefixProtoEnumRaw);
        // Only three ContextKeys are mapped, so a lookup for any other key returns null, and the
        // wrapper makes later puts throw UnsupportedOperationException.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        outputPrefixTypeMap = unmodifiableMap;
    }
}
