/*
 * Protobuf-lite message with one optional payload field. One default instance, created and
 * registered in the static initializer, backs newBuilder, parseFrom and the runtime's
 * dynamicMethod dispatch. setPayload stores the payload and sets bit 0 of presentFlags to mark it
 * present. getPayload falls back to ProtoPayload's default instance when no payload is set.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoRequest extends GeneratedMessageLite {
    private int presentFlags;
    private ProtoPayload payload;
    private static final ProtoRequest defaultInstance;
    private static volatile MessageParser parser;


    public static ProtoRequestBuilder newBuilder() {
        // The builder comes from the shared default instance, so the static initializer must have
        // run first; the class loading on this call guarantees that.
        return (ProtoRequestBuilder) defaultInstance.createBuilder();
    }

    public static ProtoRequest parseFrom(ByteString3 data, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return (ProtoRequest) parseFromInternal(defaultInstance, data, extensionRegistry);
    }

    public static void setPayload(ProtoRequest request, ProtoPayload payload) {
        request.payload = payload;
        // Bit 0 marks the payload as present; for example, flags 0 become 1, and other bits are
        // kept by the OR.
        request.presentFlags |= 1;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // The runtime's enum ordinal goes through the MethodToInvokeMap table to pick one of the
        // case numbers below.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (MethodToInvokeMap.VALUES[methodToInvoke - 1]) {
            case 1:
                return new ProtoRequest();
            case 2:
                return new ProtoRequestBuilder(defaultInstance);
            case 3:
                Object[] objectsToInitialize = new Object[]{"", ""};
                return new MessageSchemaInfo(defaultInstance, "", objectsToInitialize);
            case 4:
                return defaultInstance;
            case 5:
                // Lazily create the shared parser with double-checked locking.
                MessageParser current = parser;
                if (current == null) {
                    MessageParser created;
                    synchronized (ProtoRequest.class) {
                        created = parser;
                        if (created == null) {
                            created = new LazyParser();
                            parser = created;
                        }
                    }
                    return created;
                }
                return current;
            case 6:
                return (byte) 1;
            default:
                // Any unmapped value throws a NullPointerException.
                throw null;
        }
    }

    public final ProtoPayload getPayload() {
        ProtoPayload defaultInstance = this.payload;
        // Never returns null; an unset payload reads as ProtoPayload's default instance.
        return defaultInstance == null ? ProtoPayload.getDefaultInstance() : defaultInstance;
    }

    static {
        defaultInstance = new ProtoRequest();
        registerDefaultInstance(ProtoRequest.class, defaultInstance);
    }
}
