package unnamed;

public final class SingleFieldEncoder implements ConfigurableListener {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        // The field map is built and copied in the static initializer, but the result is not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.fieldMapOf(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encoding always throws: a null value gives a NullPointerException, anything else a
        // ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
