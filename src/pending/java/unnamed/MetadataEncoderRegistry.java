/*
 * Registers field descriptors 1 and 2 for Metadata with ProtoSizeUtil when the class loads, and
 * exposes one shared INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetadataEncoderRegistry implements ConfigurableListener {

    public static final MetadataEncoderRegistry INSTANCE = new MetadataEncoderRegistry();

    static {
        ProtoSizeUtil.register(ProtoSizeUtil.describeDescriptor(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeDescriptor(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object context) {
        // encode never returns: a null obj reaches throw null, a NullPointerException, and any
        // other obj throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
