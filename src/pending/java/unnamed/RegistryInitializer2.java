package unnamed;

public final class RegistryInitializer2 implements ConfigurableListener {
    public static final RegistryInitializer2 INSTANCE = new RegistryInitializer2();

    static {
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(1, NumberEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(2, NumberEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(3, NumberEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(4, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void configure(Object obj, Object descriptor2) {
        if (obj == null) {
            EncoderContext listFs = (EncoderContext) descriptor2;
            throw null;
        }
        throw new ClassCastException();
    }
}
