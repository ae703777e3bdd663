/*
 * A protobuf-lite message holding a double value, two int fields and a presence bit field.
 * dynamicMethod answers the runtime by MethodToInvoke ordinal: 0 returns 1 as the memoized
 * initialized state, 2 the message info built from the object array, 3 a new instance, 4 a builder
 * over the default instance and 5 the shared default. Any other ordinal throws.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DoubleValueMessage extends GeneratedMessageLite {
    private static final DoubleValueMessage DEFAULT_INSTANCE = new DoubleValueMessage();
    private int bitField0_;
    private double value_;
    private int valueType_;
    private int valueUnit_;

    static {
        GeneratedMessageLite.registerDefaultInstance(DoubleValueMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objArr = {"", "", "", AppHelpers.DEFAULT_VALUE, "", PlatformHelper.ENUM_VERIFIER};
                DoubleValueMessage defaultInstance = DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", objArr);
            }
            case 3:
                return new DoubleValueMessage();
            case 4:
                return new DoubleValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
