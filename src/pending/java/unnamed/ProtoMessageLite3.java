/*
 * A protobuf-lite message that holds two submessages, a SettingsMessage2 and a SettingsMessage3,
 * with presence tracked in bitField0_. dynamicMethod gives the GeneratedMessageLite runtime its
 * schema, new instances, a builder and the default instance registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageLite3 extends GeneratedMessageLite {
    private static final ProtoMessageLite3 DEFAULT_INSTANCE;

    private int bitField0_;
    private SettingsMessage2 firstField_;
    private SettingsMessage3 secondField_;

    static {
        // The default instance is built and registered once, during class initialization, before
        // dynamicMethod can hand it out.
        DEFAULT_INSTANCE = new ProtoMessageLite3();
        GeneratedMessageLite.registerDefaultInstance(
                ProtoMessageLite3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // The switch works on the MethodToInvoke ordinal, because adding one and subtracting one
        // cancel out.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke - 1) {
            case 0:
                // The memoized is-initialized answer is fixed at 1, so no instance is ever
                // reported as uninitialized.
                return (byte) 1;
            case 2: {
                // Three entries in the object table, read by newMessageInfo in the order the info
                // string lays out.
                Object[] extraamrBytes = {
                        "",
                        "",
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        extraamrBytes);
            }
            case 3: {
                // new instance
                return new ProtoMessageLite3();
            }
            case 4: {
                // The builder starts from the shared default instance.
                return new DefaultInstanceWrapper(
                        DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // Ordinals with no case here throw a NullPointerException.
            default:            throw null;
        }
    }

}
