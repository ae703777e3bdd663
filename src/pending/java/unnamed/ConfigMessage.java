/*
 * Lite message type whose dynamicMethod answers the runtime's requests. Depending on the request
 * it returns an init flag, the message info, a new instance, a wrapper around the default instance
 * or the shared default instance that is registered at class load.
 */
package unnamed;

public final class ConfigMessage extends GeneratedLiteMessage {

    private static final ConfigMessage defaultInstance;

    static {
        defaultInstance = new ConfigMessage();
        GeneratedLiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    // Field names are looked up reflectively by the message schema
    private int zzb;
    private int zzd;
    private boolean zze;
    private boolean zzh;
    private ProtoList2 zzf = EmptyFieldStorage.EMPTY;
    /**
     * zzg copies zzf's initial value, so zzf must stay declared above it; both fields start as the
     * same EMPTY list.
     */
    private ProtoList2 zzg = zzf;

    @Override
    public final Object dynamicMethod(final int method, final GeneratedLiteMessage other) {
        // The case is method minus one, and any value without a case reaches default and throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2: {
                Object[] objects = {"", "", MultiRoleHelper2.ELEVEN, "", "", TagMessage.class, "", VisibilityMessage.class, ""};
                return new RawMessageInfo4(ConfigMessage.defaultInstance, "", objects);
            }

            case 3:
                return new ConfigMessage();

            case 4:
                return new ProtoMessageWrapper2(ConfigMessage.defaultInstance);

            case 5:
                return ConfigMessage.defaultInstance;

            default:
                throw null;
        }
    }
}
