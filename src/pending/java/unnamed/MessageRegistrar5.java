package unnamed;

/**
 * Same as ConfigRegistrar: encode always throws, a NullPointerException for a null object and
 * ClassCastException otherwise.
 */
public final class MessageRegistrar5 implements ConfigurableListener {
    public static final MessageRegistrar5 INSTANCE = new MessageRegistrar5();

    static {
        // The copies for field numbers 1 to 3 are discarded after creation.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfFieldInfo(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
