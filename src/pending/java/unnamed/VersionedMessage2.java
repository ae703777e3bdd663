/*
 * A protobuf-lite message with three int fields; its single default instance is registered with
 * GeneratedMessageLite when the class loads. dynamicMethod serves the runtime's requests by the
 * ordinal of MethodToInvoke, returning the initialized flag, the message info, new instances,
 * builders or the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedMessage2 extends GeneratedMessageLite {

    private static final VersionedMessage2 defaultInstance;
    private int flags;
    private int version;
    private int count;

    static {
        VersionedMessage2 creditCardData_CreditCard = new VersionedMessage2();
        defaultInstance = creditCardData_CreditCard;
        GeneratedMessageLite.registerDefaultInstance(VersionedMessage2.class, creditCardData_CreditCard);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The +1 and -1 cancel, so cases match ordinals: 0 returns byte 1, 2 the message info
        // built on the default instance, 3 a new message, 4 a builder and 5 the default instance;
        // any other ordinal reaches throw null, which raises NullPointerException.
        int type = methodToInvoke.ordinal() + 1;
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = new Object[]{"", "", VideoEffectsDialog.verifier, "", CallLogSyncHelper.verifier};
                VersionedMessage2 creditCardData_CreditCard = defaultInstance;
                return newMessageInfo(creditCardData_CreditCard, "", info);
            case 3:
                return new VersionedMessage2();
            case 4:
                return new VersionedMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
        }

        throw null;
    }
}
