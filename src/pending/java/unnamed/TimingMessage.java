/*
 * A protobuf-lite message with a session name and start, end and elapsed times in milliseconds.
 * dynamicMethod supplies what the lite runtime asks for through MethodToInvoke, using a shared
 * default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimingMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Registered during class initialisation, so the runtime can find the default instance by
     * class before any message is built.
     */
    private static final TimingMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private long elapsedTimeMillis_;
    private long endTimeMillis_;
    private long startTimeMillis_;
    private String sessionName_ = "";

    static {
        TimingMessage instance = new TimingMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(TimingMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The switch uses the enum ordinal plus one, so case 1 is the first MethodToInvoke
        // constant, and unlisted values return null.
        int i = methodToInvoke.ordinal() + 1;
        switch (i) {
            case 1:
                // Returning 1 reports the message as initialized.
                return (byte) 1;
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return new TimingMessage();
            case 5:
                return new ClientSettings(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
