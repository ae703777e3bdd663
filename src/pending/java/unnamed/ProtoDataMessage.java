package unnamed;

public final class ProtoDataMessage extends ProtoLiteMessage {
    
    private static final ProtoDataMessage DEFAULT_INSTANCE = new ProtoDataMessage();
    
    static {
        ProtoLiteMessage.registerDefaultInstance(ProtoDataMessage.class, DEFAULT_INSTANCE);
    }
    
    private int bitField0;
    private int outputPrefixType;
    private int version;
    
    @Override
    public final Object dynamicMethod(int methodId, ProtoLiteMessage msg) {
        int offset = methodId - 1;
        if (offset == 0) {
            byte isInit = (byte) 1;
            return isInit;
        }
        if (offset == 2) {
            Object[] fieldViewArray = {"", "", OutputPrefixTypeVerifier.INSTANCE, "", VersionVerifier.INSTANCE};
            ProtoDataMessage defaultInstance = DEFAULT_INSTANCE;
            RawMessageInfo4 msgInfo = new RawMessageInfo4(defaultInstance, "", fieldViewArray);
            return msgInfo;
        }
        if (offset == 3) {
            ProtoDataMessage msgInstance = new ProtoDataMessage();
            return msgInstance;
        }
        if (offset == 4) {
            MessageBuilder4 returnVal = new MessageBuilder4(DEFAULT_INSTANCE);
            return returnVal;
        }
        if (offset == 5) {
            ProtoDataMessage returnVal = DEFAULT_INSTANCE;
            return returnVal;
        }
        throw null;
    }
}
