package unnamed;

public final class ProtoMessage7 extends ShadedMessageBase {
    private static final ProtoMessage7 DEFAULT_INSTANCE = new ProtoMessage7();
    private int flags_;
    private int version_;
    private ProtoMessage20 settings_;

    static { ShadedMessageBase.registerDefaultInstance(ProtoMessage7.class, ProtoMessage7.DEFAULT_INSTANCE); }

    @Override
    public final Object dynamicMethod(int methodToInvoke, ShadedMessageBase argument) {
        Object[] objArray;
        ProtoMessage7 defaultInstance;
        switch(methodToInvoke - 1) {
            case 0: {
                return Byte.valueOf(((byte)1));
            }
            case 2: {
                objArray = new Object[]{"", "", ProtoEnumVerifiers.VERIFIER, ""};
                defaultInstance = ProtoMessage7.DEFAULT_INSTANCE;
                return new RawMessageInfo4(defaultInstance, "", objArray);
            }
            case 3: {
                return new ProtoMessage7();
            }
            case 4: {
                return new ProtoMessageWrapper2(ProtoMessage7.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage7.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
