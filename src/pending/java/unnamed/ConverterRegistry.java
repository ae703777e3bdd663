package unnamed;

public final class ConverterRegistry implements ValueEncoder {
    /**
     * Shared single instance; the class holds no state.
     */
    public static final ConverterRegistry INSTANCE = new ConverterRegistry();

    static {
        // The built maps are not kept.
        Class messageClass = ProtoMessage21.class;
        // Each call builds a map for one field number, 1 to 5, of the same message class.
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(1, Default.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(2, Default.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(3, Default.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(4, Default.DEFAULT)));
        messageClass = ProtoMessage21.class;
        MetadataRegistry.unmodifiableCopy(MetadataRegistry.singletonMap(messageClass, new FieldInfo(5, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        if(value == null) {
            EncoderContext context = (EncoderContext)encoderContext;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
