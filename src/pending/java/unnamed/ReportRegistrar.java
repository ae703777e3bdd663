package unnamed;

public final class ReportRegistrar implements ConfigurableListener {
    public static final ReportRegistrar INSTANCE = new ReportRegistrar();

    static {
        Class<ProtoMessage21> first = ProtoMessage21.class;
        Default firstEncoding = Default.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(first, new FieldInfo(1, firstEncoding)));
        Class<ProtoMessage21> second = ProtoMessage21.class;
        Default secondEncoding = Default.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(second, new FieldInfo(2, secondEncoding)));
        Class<ProtoMessage21> third = ProtoMessage21.class;
        Default thirdEncoding = Default.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(third, new FieldInfo(3, thirdEncoding)));
        Class<ProtoMessage21> fourth = ProtoMessage21.class;
        Default fourthEncoding = Default.DEFAULT;
        ProtoSizeUtil.register(ProtoSizeUtil.property(fourth, new FieldInfo(4, fourthEncoding)));
    }

    @Override
    public final void encode(Object message, Object out) {
        if (message == null) {
            EncoderContext out2 = (EncoderContext) out;
            throw null;
        }
        throw new ClassCastException();
    }
}
