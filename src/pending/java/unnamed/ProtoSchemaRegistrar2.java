package unnamed;

/**
 * Registers five numbered Metadata descriptors when the class loads.
 */
public final class ProtoSchemaRegistrar2 implements ConfigurableListener {
    public static final ProtoSchemaRegistrar2 INSTANCE = new ProtoSchemaRegistrar2();

    static {
        // Field numbers 1 to 5 all use the default number encoding.
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(1, NumberEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(2, NumberEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(3, NumberEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(4, NumberEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(5, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void handle(Object p0, Object p1) {
        if (p0 == null) {
            EncoderContext context = (EncoderContext) p1;
            throw null;
        }
        throw new ClassCastException();
    }
}
