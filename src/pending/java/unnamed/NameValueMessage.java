/*
 * Protobuf-lite message with an int field and two string fields. Like the other lite messages, it
 * answers the runtime through dynamicMethod with its schema, new instances, a builder or the
 * registered default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class NameValueMessage extends GeneratedMessageLite {
    private static final NameValueMessage DEFAULT_INSTANCE;
    private int zzb;
    private String zzd;
    private String zze;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int operation = methodToInvoke.ordinal() + 1;
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new NameValueMessage();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        NameValueMessage message = new NameValueMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(NameValueMessage.class, message);
    }

    public NameValueMessage() {
        // Both strings start empty rather than null, so a field that was never set reads as an
        // empty string.
        zzd = "";
        zze = "";
    }
}
