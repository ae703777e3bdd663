package unnamed;

public final class ClassRegistry implements ConfigurableListener {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        Class<ProtoMessage21> cls = ProtoMessage21.class;
        EncodingMode mode1 = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls, new FieldInfo(1, mode1)));
        Class<ProtoMessage21> cls2 = ProtoMessage21.class;
        EncodingMode mode2 = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls2, new FieldInfo(2, mode2)));
        Class<ProtoMessage21> cls3 = ProtoMessage21.class;
        EncodingMode mode3 = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls3, new FieldInfo(3, mode3)));
        Class<ProtoMessage21> cls4 = ProtoMessage21.class;
        EncodingMode mode4 = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls4, new FieldInfo(4, mode4)));
        Class<ProtoMessage21> cls5 = ProtoMessage21.class;
        EncodingMode mode5 = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(cls5, new FieldInfo(5, mode5)));
    }

    @Override // unnamed.ConfigurableListener
    public final void apply(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
