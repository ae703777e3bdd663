/*
 * Protobuf-lite message with plain int fields, enum-checked fields, a nested message, a list and a
 * string, all sharing one default instance registered when the class loads. dynamicMethod answers
 * the runtime's reflective requests (initialized check, message info, new instance, builder,
 * default instance) by the request's ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMetadata extends GeneratedMessageLite {
    private static final ProtoMetadata DEFAULT_INSTANCE;
    private int bitField0_;
    private int countField;
    private int flagsField;
    private int lengthField;
    private NestedEntry nestedMessage;
    private int offsetField;
    private ProtoList entries = ProtoLists.EMPTY_LIST;
    private String nameText = "";

    static {
        DEFAULT_INSTANCE = new ProtoMetadata();
        registerDefaultInstance(ProtoMetadata.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // n is ordinal + 1 and the switch uses n - 1, so the cases are the plain MethodToInvoke
        // ordinals.
        int n = methodToInvoke.ordinal() + 1;
        switch (n - 1) {
            case 0: {
                // Ordinal 0 asks for the memoized initialized state; returning 1 reports the
                // message as always initialized.
                return (byte) 1;
            }
            case 2: {
                // The enum verifiers for CountType, FlagsType, LengthType and OffsetType check
                // those fields' values during parsing.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", CountType.VERIFIER, "", FlagsType.VERIFIER, "", LengthType.VERIFIER, "", OffsetType.VERIFIER, "", ""});
            }
            case 3: {
                return new ProtoMetadata();
            }
            case 4: {
                // Ordinal 4 returns a builder wrapping the shared default instance.
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
