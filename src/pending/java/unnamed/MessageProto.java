/*
 * Protocol buffer lite message with a string, a sub-message and two list fields, whose runtime
 * operations come through integer codes passed to dynamicMethod. The default instance is built and
 * registered when the class loads.
 */
package unnamed;

public final class MessageProto extends KeyData {
    private static final MessageProto defaultInstance;
    private int bitField;
    /**
     * Starts at 2, a value dynamicMethod never writes; it later stores 1 or 0 here, and code 1
     * returns whatever is current.
     */
    private byte memoizedInitialized = 2;
    private String stringValue_ = "";
    private IStickerBase items_;
    private ProtoInfo subMessage_;
    private IStickerBase tags_;

    static {
        MessageProto messageProto = new MessageProto();
        defaultInstance = messageProto;
        KeyData.registerDefaultInstance(MessageProto.class, messageProto);
    }

    public MessageProto() {
        // Both list fields start out sharing the one EmptyProtoList.EMPTY object.
        IStickerBase mutableCopy = EmptyProtoList.EMPTY;
        this.items_ = mutableCopy;
        this.tags_ = mutableCopy;
    }

    @Override // unnamed.KeyData
    public final Object dynamicMethod(int i, KeyData messageLite) {
        // Code map after subtracting one: 1 returns the memoized byte, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance. Any other code, 2 for example, stores
        // whether messageLite is non-null and returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            byte b = 1;
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (messageLite == null) {
                                b = 0;
                            }
                            this.memoizedInitialized = b;
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new DefaultInstanceBuilder(defaultInstance);
                }
                return new MessageProto();
            }
            Object[] objArr = {"", "", "", "", ""};
            MessageProto messageProto = defaultInstance;
            return new MessageInfoParser(messageProto, "", objArr);
        }
        return Byte.valueOf(this.memoizedInitialized);
    }
}
