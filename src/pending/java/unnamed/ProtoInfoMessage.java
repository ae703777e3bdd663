/*
 * A protobuf-lite message that keeps two presence bit fields, an int value and a NestedInfo
 * submessage. Its dynamicMethod answers the GeneratedMessageLite runtime's requests: the message
 * schema, new instances, builders and the shared default instance registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoInfoMessage extends GeneratedMessageLite {
    private static final ProtoInfoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int bitField1_;
    private int intField_;
    private NestedInfo structField_;

    static {
        // Registering the default instance lets GeneratedMessageLite find it by class before any
        // message of this type has been built or parsed.
        DEFAULT_INSTANCE = new ProtoInfoMessage();
        GeneratedMessageLite.registerDefaultInstance(
                ProtoInfoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg1, Object arg2) {
        // Adding one and then subtracting one cancels out, so the switch runs on the
        // MethodToInvoke ordinal itself.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke - 1) {
            case 0:
                // The memoized is-initialized value is always 1, so the runtime treats every
                // instance as fully initialized.
                return (byte) 1;
            case 2: {
                // This object table goes to newMessageInfo together with the info string, and the
                // runtime reads the entries in the order that string encodes.
                Object[] v = {
                        "",
                        "",
                        PlatformHelper.VARIANT_11,
                        "",
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        v);
            }
            case 3: {
                // new instance
                return new ProtoInfoMessage();
            }
            case 4: {
                // The builder wraps the default instance and copies from it before its first
                // change.
                return new ProtoMessageWrapper2(
                        DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // Every ordinal without a case, including the memoize setter and the parser request,
            // ends in a NullPointerException.
            default:            throw null;
        }
    }
}
