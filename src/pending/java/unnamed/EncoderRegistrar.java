package unnamed;

/**
 * Stateless listener shared through INSTANCE.
 */
public final class EncoderRegistrar implements ConfigurableListener {
    public static final EncoderRegistrar INSTANCE = new EncoderRegistrar();

    static {
        // Three configs with ids 1 to 3 in DEFAULT mode are built when the class loads; the
        // results are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        // Every path throws: a null object raises NullPointerException, and anything else raises
        // ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
