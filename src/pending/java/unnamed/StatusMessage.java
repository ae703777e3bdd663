/*
 * Protobuf-lite message with four int fields. Its dynamicMethod supplies the per-message
 * operations the runtime asks for, and its static block registers the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class StatusMessage extends GeneratedMessageLite implements LiteMessageContract
{

    private static final StatusMessage DEFAULT_INSTANCE = new StatusMessage();
    // Field names are looked up by name through the message info below.
    private int zzd;
    private int zze;
    private int zzg;
    /**
     * This field starts at 100, not at the int default of 0.
     */
    private int zzf = 100;

    static
    {
        GeneratedMessageLite.registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1)
    {
        // Adding 1 and subtracting it again leaves the switch on the plain ordinal: 0 gives the
        // memoized initialized flag, 2 the message info, 3 a new instance, 4 a builder and 5 the
        // default instance, while ordinal 1 and any others get null.
        int method = methodToInvoke.ordinal() + 1;
        Object localObj;
        switch(method - 1)
        {
            case 0:
                localObj = Byte.valueOf((byte) 1);
                break;
            case 2:
                Object[] arrayOfObj = new Object[] {"", "", ValueVerifiers.VERIFIER, "", ""};
                localObj = newMessageInfo(DEFAULT_INSTANCE, "", arrayOfObj);
                break;
            case 3:
                localObj = new StatusMessage();
                break;
            case 4:
                localObj = new MessageBuilder(28, DEFAULT_INSTANCE);
                break;
            case 5:
                localObj = DEFAULT_INSTANCE;
                break;
            default:
                localObj = null;
        }

        return localObj;
    }
}
