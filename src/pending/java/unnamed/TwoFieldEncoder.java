package unnamed;

public final class TwoFieldEncoder implements ConfigurableListener {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        Class<ProtoFieldInfo> cls = ProtoFieldInfo.class;
        // Both field configs are built and discarded, so only their construction side effects
        // remain.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.configMapOf(cls, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.configMapOf(cls, new EncoderConfig2(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Every call throws: null input raises NullPointerException, other input
        // ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
