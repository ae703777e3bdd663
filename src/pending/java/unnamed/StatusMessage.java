package unnamed;

public final class StatusMessage extends LiteMessage implements LiteMessageContract
{

    private static final StatusMessage DEFAULT_INSTANCE = new StatusMessage();
    // Field names are looked up by name through the message info below.
    private int zzd;
    private int zze;
    private int zzg;
    private int zzf = 100;

    static
    {
        LiteMessage.registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int method, LiteMessage arg)
    {
        Object localObj;
        switch(method - 1)
        {
            case 0:
                localObj = Byte.valueOf((byte) 1);
                break;
            case 2:
                Object[] arrayOfObj = new Object[] {"", "", ValueVerifiers.VERIFIER, "", ""};
                localObj = new RawMessageInfo(DEFAULT_INSTANCE, "", arrayOfObj);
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
