/*
 * Protobuf-lite message with flags, type, message and status fields. Its single default instance
 * is created and registered in the static block, and dynamicMethod answers the runtime's requests
 * with reference to that instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoEntity extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoEntity DEFAULT_INSTANCE;
    private int flags;
    private int type;
    private String message = "";
    private int status;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding and subtracting 1 leaves i equal to the ordinal. Ordinal 4 gives a ClientSettings
        // wrapping DEFAULT_INSTANCE, 3 a new ProtoEntity, 5 the default instance and 0 the byte 1.
        // Ordinal 1, or any ordinal above 5, gives null.
        int defaultValue = methodToInvoke.ordinal() + 1;
        int i = defaultValue - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ClientSettings(DEFAULT_INSTANCE);
            }
            return new ProtoEntity();
        }
        Object[] objects = new Object[]{"", "", "", b9d.A, ""};
        ProtoEntity protoEntity = DEFAULT_INSTANCE;
        return newMessageInfo(protoEntity, "", objects);
    }

    static {
        ProtoEntity protoEntity = new ProtoEntity();
        DEFAULT_INSTANCE = protoEntity;
        GeneratedMessageLite.registerDefaultInstance(ProtoEntity.class, protoEntity);
    }
}
