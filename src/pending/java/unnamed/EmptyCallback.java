package unnamed;

public final class EmptyCallback implements ConfigurableListener {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    static {
        Class<ProtoFieldInfo> type = ProtoFieldInfo.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        EncoderMaps.immutableCopy(EncoderMaps.mapOf(type, new EncoderConfig2(1, mode)));
    }

    @Override
    public final void accept(Object key, Object context) {
        if (key == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
