package unnamed;

public final class FieldOptionRegistrar implements ConfigurableListener {
    public static final FieldOptionRegistrar INSTANCE;

    static {
        FieldOptionRegistrar fieldOptionRegistrar = new FieldOptionRegistrar();
        INSTANCE = fieldOptionRegistrar;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(FieldOptionTag.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void write(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
