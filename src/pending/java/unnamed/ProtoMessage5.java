/*
 * A message type with one shared default instance, registered with KeyData when the class loads.
 * dynamicMethod answers numbered requests with the memoized byte, parsing info, new or wrapped
 * instances, or an update of the byte.
 */
package unnamed;

public final class ProtoMessage5 extends MutableMessageImpl {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int bitField0;
    private boolean hasValue;
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessage5 protoMessage5 = new ProtoMessage5();
        DEFAULT_INSTANCE = protoMessage5;
        KeyData.registerDefaultInstance(ProtoMessage5.class, protoMessage5);
    }

    @Override
    public final Object dynamicMethod(int i, KeyData keyData) {
        // Mapping: 1 returns the byte, 3 a MessageInfoParser, 4 a new instance, 5 a
        // CopyOnWriteMessage over the default, and 6 the default. Any other number stores 1 if
        // keyData is non-null, otherwise 0, and returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            boolean z = true;
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        if (keyData == null) {
                            z = false;
                        }
                        this.memoizedIsInitialized = z ? (byte) 1 : (byte) 0;
                        return null;
                    }
                    return new CopyOnWriteMessage(DEFAULT_INSTANCE);
                }
                return new ProtoMessage5();
            }
            Object[] objArr = {"", ""};
            ProtoMessage5 protoMessage5 = DEFAULT_INSTANCE;
            return new MessageInfoParser(protoMessage5, "", objArr);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
