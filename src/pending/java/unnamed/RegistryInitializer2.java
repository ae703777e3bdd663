/*
 * Single shared ConfigurableListener; its static block builds four field descriptors with protobuf
 * tags 1 to 4 and default int encoding, keeping none of them.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class RegistryInitializer2 implements ConfigurableListener {
    public static final RegistryInitializer2 INSTANCE = new RegistryInitializer2();

    static {
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufField.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object descriptor2) {
        // No path returns: a null object hits throw null, which raises NullPointerException, and
        // any other object throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext listFs = (ObjectEncoderContext) descriptor2;
            throw null;
        }
        throw new ClassCastException();
    }
}
