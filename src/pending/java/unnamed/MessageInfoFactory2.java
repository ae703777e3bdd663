/*
 * Supplies protobuf-lite message schema info. Kind 0 (SUPPORTED_INSTANCE) handles any subclass of
 * GeneratedMessageLite; any other kind reports no class as supported and throws if asked for info.
 */
package unnamed;

public final class MessageInfoFactory2 implements MessageFactory {
    public static final MessageInfoFactory2 SUPPORTED_INSTANCE = new MessageInfoFactory2(0);

    public final int kind;

    public MessageInfoFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.kind) {
            case 0:
                // Any other kind falls through and returns false for every class.
                return com.google.protobuf.GeneratedMessageLite.class.isAssignableFrom(cls);
        }
        return false;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class clazz) {
        switch (this.kind) {
            case 0: {
                if (com.google.protobuf.GeneratedMessageLite.class.isAssignableFrom(clazz)) {
                    try {
                        // Asks the class's default instance to build its schema info. Any
                        // Exception is logged and null is returned instead of the error spreading.
                        return (MessageSchemaInfo) com.google.protobuf.GeneratedMessageLite.getDefaultInstance(clazz.asSubclass(com.google.protobuf.GeneratedMessageLite.class)).buildMessageInfo();
                    } catch (Exception ex) {
                        Logger4.logError("Unable to get message info for " + clazz.getName(), ex);
                        return null;
                    }
                }

                // A class outside GeneratedMessageLite is reported as unsupported; the null below
                // is returned only if this call returns.
                CaseDispatcher.throwIllegalArgument("Unsupported message type: " + clazz.getName());

                return null;

            }

            default: {

                // Only kind 0 reports support, so isSupported returns false for other kinds.
                throw new IllegalStateException("This should never be called.");
            }
        }

    }
}
