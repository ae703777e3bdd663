/*
 * A protobuf-lite message holding a bit field, two longs and two booleans. Its shared default
 * instance is registered with the runtime at class load, and dynamicMethod answers the runtime's
 * per-operation requests from that instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class FlagsMessage extends GeneratedMessageLite {
    private static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();

    static {
        GeneratedMessageLite.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField0;

    private long timestamp;

    private boolean enabled;
    private boolean active;
    private long expiry;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The +1 and -1 cancel, so the switch selects on the enum ordinal itself. Ordinal 3 makes
        // a fresh message, 4 a builder seeded with the default instance, and 5 returns the default
        // itself. Ordinals 1 and 6 or above reach default and throw a NullPointerException.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[] {"", "", "", "", ""};
                FlagsMessage defaultInstance = DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new FlagsMessage();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
