package unnamed;

public final class ExtensionRegistrar4 implements ConfigurableListener {
    public static final ExtensionRegistrar4 INSTANCE = new ExtensionRegistrar4();

    static {
        Class<ProtoMessage21> messageClass = ProtoMessage21.class;
        FieldInfo fieldInfo = new FieldInfo(1, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass, fieldInfo));
        Class<ProtoMessage21> messageClass2 = ProtoMessage21.class;
        FieldInfo fieldInfo2 = new FieldInfo(2, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass2, fieldInfo2));
        Class<ProtoMessage21> messageClass3 = ProtoMessage21.class;
        FieldInfo fieldInfo3 = new FieldInfo(3, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass3, fieldInfo3));
        Class<ProtoMessage21> messageClass4 = ProtoMessage21.class;
        FieldInfo fieldInfo4 = new FieldInfo(4, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass4, fieldInfo4));
        Class<ProtoMessage21> messageClass5 = ProtoMessage21.class;
        FieldInfo fieldInfo5 = new FieldInfo(5, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass5, fieldInfo5));
        Class<ProtoMessage21> messageClass6 = ProtoMessage21.class;
        FieldInfo fieldInfo6 = new FieldInfo(6, Default.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(messageClass6, fieldInfo6));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext override = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
