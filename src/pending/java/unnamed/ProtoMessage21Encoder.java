package unnamed;

/**
 * Shared encoder instance; the static block registers descriptors for fields 1 to 3.
 */
public final class ProtoMessage21Encoder implements ConfigurableListener {
    public static final ProtoMessage21Encoder INSTANCE = new ProtoMessage21Encoder();

    static {
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));

    }

    @Override
    public void configure(Object value, Object context) {
        // Encoding always throws: NullPointerException for a null value, ClassCastException
        // otherwise.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
