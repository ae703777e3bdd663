package unnamed;

public final class NameValueMessage extends GeneratedMessage {
    private static final NameValueMessage DEFAULT_INSTANCE;
    private int zzb;
    private String zzd;
    private String zze;

    @Override
    public final Object handleOperation(int operation, GeneratedMessage instance) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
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
        GeneratedMessage.registerDefault(NameValueMessage.class, message);
    }

    public NameValueMessage() {
        zzd = "";
        zze = "";
    }
}
