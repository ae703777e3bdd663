package unnamed;

public final class RaeRegistrar implements ConfigurableListener {
    public static final RaeRegistrar INSTANCE;

    static {
        RaeRegistrar registrar = new RaeRegistrar();
        INSTANCE = registrar;
        final EncoderConfig2 defaultConfig = new EncoderConfig2(1, EncodingMode.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, defaultConfig));

        final EncoderConfig2 secondConfig = new EncoderConfig2(2, EncodingMode.DEFAULT);
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, secondConfig));
    }

    @Override
    public final void accept(Object data, Object context) {
        if (data == null) {
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
