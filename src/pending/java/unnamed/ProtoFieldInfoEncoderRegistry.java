package unnamed;

public final class ProtoFieldInfoEncoderRegistry implements ConfigurableListener {
    public static final ProtoFieldInfoEncoderRegistry INSTANCE = new ProtoFieldInfoEncoderRegistry();

    static {
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeConfig(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
