/*
 * Message type with two double fields and one shared default instance, which is registered with
 * BaseMessage when the class loads. dynamicMethod answers numbered requests: 1 returns the cached
 * initialization byte, 3 schema info, 4 a new instance, 5 a builder over the default, and 6 the
 * default itself. Every other number updates that byte.
 */
package unnamed;

public final class DoublePairMessage extends BaseMessage implements MessageContract {
    private static final DoublePairMessage DEFAULT_INSTANCE = new DoublePairMessage();
    private int bitField0_;
    private double firstDouble_;
    private double secondDouble_;
    /**
     * Starts at 2 and is set to 0 or 1 only by the last branch of dynamicMethod.
     */
    private byte memoizedIsInitialized = 2;

    static {
        BaseMessage.registerDefaultInstance(DoublePairMessage.class, DEFAULT_INSTANCE);
    }

    public static DoublePairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, BaseMessage arg) {
        // Example: method 2 gives index 1, which matches no branch, so memoizedIsInitialized
        // becomes 1 for a non-null arg or 0 for null, and null is returned.
        int index = method - 1;
        if (index != 0) {
            int initialized = 1;
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            memoizedIsInitialized = arg == null ? (byte) 0 : (byte) initialized;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new DoublePairMessage();
            }
            Object[] objects = {"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
        }
        return memoizedIsInitialized;
    }

    public final double getFirstDouble() {
        return this.firstDouble_;
    }

    public final double getSecondDouble() {
        return this.secondDouble_;
    }
}
