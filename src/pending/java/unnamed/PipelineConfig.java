/*
 * Protobuf-lite message whose dynamicMethod switches on the MethodToInvoke ordinal plus one. It
 * returns a byte 1, the message schema with its mode verifier, new instances, a wrapper around the
 * default instance, or the shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class PipelineConfig extends GeneratedMessageLite {
    private static final PipelineConfig DEFAULT_INSTANCE;
    private ProtoVideoState policy;
    private int bitField;
    private SourceSettings sourceConfig;
    private int mode;
    private OutputSettings outputConfig;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The ordinal is offset by one, so the first constant maps to case 1. Ordinals landing on
        // 2 or 7 and above reach default, where throw null raises NullPointerException.
        int method = methodToInvoke.ordinal() + 1;
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", EnumVerifiers.MODE_VERIFIER};
                return newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 4:
                return new PipelineConfig();
            case 5:
                return new DefaultValueWrapper(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Created and registered when the class loads, so the default instance exists before any
        // dynamicMethod call returns it.
        DEFAULT_INSTANCE = new PipelineConfig();
        GeneratedMessageLite.registerDefaultInstance(PipelineConfig.class, DEFAULT_INSTANCE);
    }
}
