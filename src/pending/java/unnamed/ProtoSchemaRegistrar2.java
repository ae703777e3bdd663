/*
 * Builds five property descriptors for Metadata, numbered 1 to 5, in a static block that runs once
 * when the class is first loaded, and exposes one shared INSTANCE as its listener.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Registers five numbered Metadata descriptors when the class loads.
 */
public final class ProtoSchemaRegistrar2 implements ConfigurableListener {
    /**
     * Assigned before the static block below runs, because static initializers execute in the
     * order they appear in the source.
     */
    public static final ProtoSchemaRegistrar2 INSTANCE = new ProtoSchemaRegistrar2();

    static {
        // Field numbers 1 to 5 all use the default number encoding.
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(1, IntEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(2, IntEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(3, IntEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(4, IntEncoding.DEFAULT)));
        DescriptorUtil.build(DescriptorUtil.withProperty(Metadata.class, new Descriptor(5, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object p0, Object p1) {
        if (p0 == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) p1;
            throw null;
        }
        throw new ClassCastException();
    }
}
