/*
 * A generated-style message holding three strings and two ints; one default instance is built and
 * registered with ProtoMessage when the class loads. The message runtime reaches it through
 * dispatch, which hands out the default instance, fresh instances, builders and the message-info
 * descriptor. getStatus turns the raw flags integer into a status numbered from 1.
 */
package unnamed;

public final class NamedValueMessage extends ProtoMessage implements ProtoMessageContract {
    private String name;
    private String extra;
    private String value;
    private int flags;
    private int version;
    private static final NamedValueMessage defaultInstance;

    static {
        final NamedValueMessage namedValueMessage = new NamedValueMessage();
        defaultInstance = namedValueMessage;
        ProtoMessage.registerDefaultInstance(NamedValueMessage.class, namedValueMessage);
    }

    /**
     * The strings start empty, not null, so a fresh message and the default instance read as
     * empty.
     */
    public NamedValueMessage() {
        this.name = "";
        this.value = "";
        this.extra = "";
    }

    public static NamedValueMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatch(final int n, final ProtoMessage protoMessage) {
        // The n - 1 shift means code 1 returns byte 1, 3 the message info, 4 a fresh message, 5 a
        // builder over the default instance and 6 the default instance; code 2 and any other value
        // return null.
        switch (n - 1) {
            default:
                return null;
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(NamedValueMessage.defaultInstance, "", new Object[]{"", "", FlagsVerifier.instance, "", "", ""});
            case 3:
                return new NamedValueMessage();
            case 4:
                return new NamedValueMessageBuilder(NamedValueMessage.defaultInstance);
            case 5:
                return NamedValueMessage.defaultInstance;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Unknown flags values fall back to 1, the same as 0; for example flags 2 gives 3 and flags 7
     * gives 1.
     */
    public final int getStatus() {
        switch (this.flags) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            default: {
                return 1;
            }
        }
    }

}
