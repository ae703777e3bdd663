/*
 * Protobuf-lite style message with three int settings and a presence bit field. The static block
 * registers a default instance, and dynamicMethod answers the generated-code requests:
 * initialization check, message info, new instance, builder and default instance.
 */
package unnamed;

public final class RetryPolicyMessage extends GeneratedLiteMessage {
    private static final RetryPolicyMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int primarySetting;
    private int secondarySetting;
    private int tertiarySetting;

    static {
        RetryPolicyMessage defaultInstance = new RetryPolicyMessage();
        GeneratedLiteMessage.registerDefaultInstance(RetryPolicyMessage.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public RetryPolicyMessage() {
        // The defaults are set in the constructor, so the registered default instance also carries
        // 14, 11 and 60.
        this.primarySetting = 14;
        this.secondarySetting = 11;
        this.tertiarySetting = 60;
    }

    @Override  // unnamed.GeneratedLiteMessage
    public final Object dynamicMethod(int method) {
        // Subtracting 1 makes the codes zero-based. Code 2 (case 1) and any unknown code reach
        // throw null, which raises a NullPointerException.
        switch(method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] info = new Object[]{"", "", "", ""};
                return new RawMessageInfo(RetryPolicyMessage.DEFAULT_INSTANCE, "", info);
            }
            case 3: {
                return new RetryPolicyMessage();
            }
            case 4: {
                return new RetryPolicyMessageBuilder(RetryPolicyMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return RetryPolicyMessage.DEFAULT_INSTANCE;
            }
        }

        throw null;
    }
}
