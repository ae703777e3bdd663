package unnamed;

public final class FieldInfoCodecRegistry implements ConfigurableListener {
    public static final FieldInfoCodecRegistry INSTANCE;

    @Override
    public final void accept(Object idObj, Object ctx) {
        if (idObj == null) {
            EncoderContext encoderContext = (EncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new FieldInfoCodecRegistry();
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.encoderConfigMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(
                                1,
                                EncodingMode.DEFAULT
                        )
                )
        );
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.encoderConfigMap(
                        ProtoFieldInfo.class,
                        new EncoderConfig2(
                                2,
                                EncodingMode.DEFAULT
                        )
                )
        );
    }
}
