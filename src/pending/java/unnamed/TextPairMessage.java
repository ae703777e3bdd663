/*
 * Protobuf-lite message with two string fields, label and value, both starting empty. Its default
 * instance is registered with GeneratedMessageLite when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TextPairMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TextPairMessage defaultInstance;
    private int bitField;
    private String label = "";
    private String value = "";

    static {
        TextPairMessage defaultInstance2 = new TextPairMessage();
        defaultInstance = defaultInstance2;
        GeneratedMessageLite.registerDefaultInstance(TextPairMessage.class, defaultInstance2);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting 1 leaves the plain ordinal, which picks the action. Ordinal
        // 0 reports the message initialized, 2 builds message info, 3 returns a new empty message,
        // 4 a ClientSettings over the default instance, and 5 the default instance itself. Ordinal
        // 1 and every ordinal above 5 return null.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[] { "", "", "" });
            case 3:
                return new TextPairMessage();
            case 4:
                return new ClientSettings(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
