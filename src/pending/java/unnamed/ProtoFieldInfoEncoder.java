package unnamed;

/**
 * Shared encoder instance; the static block registers tagged descriptors for fields 1 to 11, each
 * with the default encoding mode.
 */
public final class ProtoFieldInfoEncoder implements ConfigurableListener {
    public static final ProtoFieldInfoEncoder INSTANCE = new ProtoFieldInfoEncoder();

    static {
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(4, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(5, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(6, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(7, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(8, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(9, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(10, EncodingMode.DEFAULT)));
        ProtoSizeUtil.buildDescriptor(ProtoSizeUtil.describeTaggedField(ProtoFieldInfo.class, new EncoderConfig2(11, EncodingMode.DEFAULT)));

    }

    @Override
    public void configure(Object value, Object context) {
        // Encoding always throws, whatever the value: NullPointerException for null,
        // ClassCastException for anything else.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
